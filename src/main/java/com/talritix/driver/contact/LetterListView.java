/*
 * Draws a vertical column of index letters and reports which one the finger is over. setData
 * centres the given labels in the fixed letters array and redraws. dispatchTouchEvent maps the
 * touch y to a slot, updates the highlighted index choose, calls the listener and drives the
 * optional tip TextView. onDraw paints every slot using choose and showBG.
 */
package com.talritix.driver.contact;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talritix.common.util.CommonUtils;

import java.util.List;

/**
 * 为ListView添加一排字母，点击每一个字母，都有相应的反应。
 */
public class LetterListView extends View
{
	/**
	 * Number of slots setData writes, indices 0 to LETTER_COUNT - 1, so letters must hold at least
	 * this many entries.
	 */
	private static final int LETTER_COUNT = 27;
	OnTouchingLetterChangedListener onTouchingLetterChangedListener;

	/**
	 * Slot labels drawn top to bottom; their count sets each slot's height in onDraw and the slot
	 * maths in dispatchTouchEvent.
	 */
	String[] letters = new String[]{"", "", "","","", "","","", "","","", "", "","","", "","","","","", "","","","","","", ""};
	/**
	 * Index of the highlighted slot, or -1 when no finger is down; it is reset on ACTION_UP.
	 */
	int choose = -1;
	Paint paint = new Paint();
	/**
	 * True between ACTION_DOWN and ACTION_UP; while it is set, onDraw fills the whole view with a
	 * background colour before drawing the letters.
	 */
	boolean showBG = false;

	public LetterListView(Context context)
	{
		super(context);
	}

	public LetterListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public LetterListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Optional view that echoes the current letter during a touch; every use checks it for null.
	 */
	private TextView tipView;

	/**
	 * 为SideBar设置显示字母的TextView
	 * 
	 * @param tipView
	 */
	public void setTextView(TextView tipView)
	{
		this.tipView = tipView;
	}

	/**
	 * 重写这个方法
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// 获取焦点改变背景颜色.
		if (showBG)
		{
			canvas.drawColor(Color.parseColor(""));
		}
		int height = getHeight();// 获取对应高度
		int width = getWidth(); // 获取对应宽度
		// Integer division: a 540 px view with 27 slots gives 20 px per slot, and any leftover
		// pixels stay blank at the bottom.
		int singleHeight = height / letters.length;// 获取每一个字母的高度

		for (int i = 0; i < letters.length; i++)
		{
			paint.setColor(Color.WHITE);//文字颜色
			// 设置字体
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			// 设置字体大小
			paint.setTextSize(CommonUtils.dip2px(10));
			paint.setColor(Color.parseColor(""));// 设置画笔的颜色
			paint.setAntiAlias(true);// 设置画笔为抗锯齿
			if (i == choose)
			{
				paint.setColor(Color.parseColor(""));// 设置选中字母的颜色
				paint.setFakeBoldText(true);// 设置一个boolean值，这个值用于控制FakeBold（仿BOLD）
			}
			// Centres the text horizontally by subtracting half its measured width from the view's
			// midpoint.
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			// The baseline sits at the bottom of slot i: with 20 px slots, slot 0 draws at y 20
			// and slot 3 at y 80.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);

			// Clears colour, size and fake bold so the selected slot's style does not carry over
			// to the next slot.
			paint.reset();// 重置画笔
		}
	}

	/**
	 * Touches are handled here instead of in onTouchEvent; super.dispatchTouchEvent is never
	 * called and true is always returned, so this view consumes every gesture.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		final int action = event.getAction();
		final float y = event.getY();// 点击y坐标
		final int oldChoose = choose;
		final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
		// For a touch at y 100 on a 540 px view with 27 slots, 100 / 540 * 27 = 5.0, which gives
		// slot 5; a y outside the view gives a value below 0 or at least the length.
		final int c = (int) (y / getHeight() * letters.length);// 点击y坐标所占总高度的比例*数组的长度就等于点击的字母位置.


		switch (action)
		{
		case MotionEvent.ACTION_DOWN:
			showBG = true;
			// The listener is called and choose changes only when the slot differs from the last
			// one and a listener is set, so sliding within one slot fires a single callback.
			if (oldChoose != c && listener != null)
			{
				if (c >= 0 && c < letters.length)
				{
					listener.onLetterChanged(letters[c]);
					choose = c;
					invalidate();
				}
			}
			// On each press whose slot holds text, the tip is shown, whether or not the slot
			// changed.
			if (tipView != null && !TextUtils.isEmpty(letters[c]))
				{
					tipView.setText(letters[c]);
					tipView.setVisibility(View.VISIBLE);
				}

			break;

		case MotionEvent.ACTION_MOVE:
			if (oldChoose != c && listener != null)
			{
				if (c >= 0 && c < letters.length)
				{
					listener.onLetterChanged(letters[c]);
					choose = c;
					invalidate();
					if (tipView != null)
					{
						tipView.setText(letters[c]);
					}
					// Slots without text hide the tip as the finger crosses them, and nothing on
					// ACTION_MOVE makes it visible again, so it stays hidden until the next
					// ACTION_DOWN.
					if (tipView != null && TextUtils.isEmpty(letters[c]))
					{
						tipView.setVisibility(View.INVISIBLE);
					}
				}
			}

			break;
		// Lifting the finger clears the highlight and the background and hides the tip; the
		// listener is not called.
		case MotionEvent.ACTION_UP:
			showBG = false;
			choose = -1;
			invalidate();
			if (tipView != null)
			{
				tipView.setVisibility(View.INVISIBLE);
			}
			break;
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return super.onTouchEvent(event);
	}

	/**
	 * 向外公开的方法
	 * 
	 * @param onTouchingLetterChangedListener
	 */
	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener)
	{
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	/**
	 * Centres the given labels in the LETTER_COUNT slots and redraws; a null list throws when
	 * size() is called.
	 */
	public void setData(List<String> info){
		int dataSize=info.size();
		// Offset of the first label: with 5 labels, (27 - 5) / 2 = 11, so slots 11 to 15 get them
		// and every other slot is cleared; with more than 27 labels the offset is zero or
		// negative, so filling starts at slot 0 and the extra labels are dropped.
		int space=(LETTER_COUNT-dataSize)/2;
		int dataPosition=0;
		for (int i=0;i<LETTER_COUNT;i++){

			if (i<space){
				letters[i]="";
			}else {
				if (dataPosition<dataSize){
					letters[i]=info.get(dataPosition);
					dataPosition++;
				}else{
					letters[i]="";
				}
			}
		}
		invalidate();
	}

	/**
	 * 接口
	 */
	public interface OnTouchingLetterChangedListener
	{
		/**
		 * Receives the label of the slot the finger moved onto, including slots that setData left
		 * without a label.
		 */
		void onLetterChanged(String s);
	}

}
