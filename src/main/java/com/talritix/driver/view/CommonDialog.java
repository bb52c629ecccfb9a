/*
 * Builds a confirm dialog on the confirm_dialog layout with up to three buttons, an optional title
 * and icon, and reports clicks to one OnDialogListener. A static factory creates the instance and
 * sets the content view; setters only store values, and nothing reaches the views until
 * showWithAnimation calls bindViews, so setters must be called before it. Each click passes a
 * BUTTON_ constant and the dialog itself to the listener, which decides whether to dismiss. A
 * first back press is always consumed and dismisses only when an OnBackDown listener is set.
 */
package com.talritix.driver.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.luodipei.driver.R;

/**
 * 带有参数的信息check对话框，支持左按钮，中按钮 右按钮，只需初始化你要的按钮即可.不想要的传入null. 主要添加了图片icon
 *
 */
public class CommonDialog extends Dialog implements android.view.View.OnClickListener {

	/**
	 * Called after the dialog dismisses itself on back; without it back does nothing.
	 */
	private OnBackDown backDownListener;
	public interface OnBackDown{
		void onBackDown();
	}

	public interface OnDialogListener {
		/**
		 * These constants, not view ids, are what onDialogClick receives as viewId.
		 */
		public static final int BUTTON_RIGHT = 0, BUTTON_LEFT = 1, BUTTON_MIDDLE = 2;

		/**
		 * 按钮点击事件
		 *
		 * @param viewId
		 */
		public void onDialogClick(int viewId, CommonDialog dialog);
	}

	/**
	 * Read only in bindViews, where they hide the whole button containers.
	 */
	private boolean hideRightButton, hideLeftButton;

	private Context context = null;

	private String title = null;
	private CharSequence content = null;
	private OnDialogListener listener = null;
	/**
	 * -1 means no icon; any other value is shown as a drawable in bindViews.
	 */
	private int iconRes = -1;
	private LinearLayout rightLayout = null, middleLayout = null, leftLayout = null;

	private TextView titleTv = null, contentTv = null, rightTv = null, middleTv = null, leftTv = null;

	private ImageView iconIv = null;

	private String leftText = null;
	private String rightText = null;
	private String middleText = null;

	/**
	 * The middle button container is hidden unless this is true when bindViews runs.
	 */
	private boolean showMiddle = false;

	/**
	 * 是否显示中间按钮
	 * @param showMiddle
	 */
	public void setShowMiddle(boolean showMiddle) {
		this.showMiddle = showMiddle;
	}

	private CommonDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 获得一个带标题的对话框构造器
	 *
	 * @param context
	 *            上下文
	 * @param title
	 *            构造器的title
	 * @param content
	 *            内容
	 * @param listener
	 *            事件监听器
	 */
	public static CommonDialog createWithTitle(Context context, String title, CharSequence content, OnDialogListener listener) {
		CommonDialog dialog = new CommonDialog(context, R.style.dialog);
		// Outside taps never dismiss, so only the listener or the back handling closes it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.context = context;
		dialog.title = title;
		dialog.content = content;
		// Set here so the views exist before bindViews looks them up.
		dialog.setContentView(R.layout.confirm_dialog);
		dialog.listener = listener;
		return dialog;
	}

	/**
	 * 获得一个对话框构造器
	 *
	 * @param context
	 *            上下文
	 * @param content
	 *            内容
	 * @param listener
	 *            事件监听器
	 */
	public static CommonDialog create(Context context, CharSequence content, OnDialogListener listener) {
		CommonDialog dialog = new CommonDialog(context, R.style.dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.context = context;
		dialog.content = content;
		dialog.setContentView(R.layout.confirm_dialog);
		dialog.listener = listener;
		return dialog;
	}

	public CommonDialog setLeftText(String leftText) {
		this.leftText = leftText;
		return this;
	}

	public CommonDialog setRightText(String rightText) {
		this.rightText = rightText;
		return this;
	}

	public CommonDialog setMiddleText(String middleText) {
		this.middleText = middleText;
		return this;
	}

	public void setHideRightButton(boolean hideRightButton) {
		this.hideRightButton = hideRightButton;
	}

	public void setHideLeftButton(boolean hideLeftButton) {
		this.hideLeftButton = hideLeftButton;
	}

	public void setContent(CharSequence content) {
		this.content = content;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public void showWithAnimation() {
		bindViews();
		Window window = getWindow();
		window.setWindowAnimations(R.style.WindowAnimation);
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		// Width is eleven twelfths of the screen width from AppInfo; e.g. 1080 gives 990.
		params.width = AppInfo.screenWidth * 11 / 12;
		show();
	}

	private void bindViews() {
		rightLayout = (LinearLayout) findViewById(com.telrerix.update.R.id.confirm_dialog_right_ll);
		middleLayout = (LinearLayout) findViewById(R.id.confirm_dialog_middle_ll);
		leftLayout = (LinearLayout) findViewById(R.id.confirm_dialog_left_ll);

		titleTv = (TextView) findViewById(R.id.confirm_dialog_title_tv);
		contentTv = (TextView) findViewById(R.id.confirm_dialog_content_tv);
		leftTv = (TextView) findViewById(R.id.confirm_dialog_left_tv);
		middleTv = (TextView) findViewById(R.id.confirm_dialog_middle_tv);
		rightTv = (TextView) findViewById(R.id.confirm_dialog_right_tv);
		iconIv = (ImageView) findViewById(R.id.iv_icon);

		leftTv.setOnClickListener(this);
		rightTv.setOnClickListener(this);
		middleTv.setOnClickListener(this);
		// Content is set unconditionally, so null content clears the text, while a null title or
		// button text keeps the layout default.
		contentTv.setText(content);

		if (rightText != null) {
			rightTv.setText(rightText);
		}
		if (leftText != null) {
			leftTv.setText(leftText);
		}
		if (title != null) {
			titleTv.setText(title);
		}
		if (middleText != null) {
			middleTv.setText(middleText);
		}

		// With iconRes -1 the icon keeps its layout visibility.
		if (iconRes != -1) {
			iconIv.setVisibility(View.VISIBLE);
			iconIv.setImageResource(iconRes);
		}

		if (hideRightButton && rightLayout != null) {
			rightLayout.setVisibility(View.GONE);
		}
		if (hideLeftButton && leftLayout != null) {
			leftLayout.setVisibility(View.GONE);
		}
		// A null or empty title hides the title view, so dialogs from create have no title row.
		if(TextUtils.isEmpty(title)){
			titleTv.setVisibility(View.GONE);
		}

		if(showMiddle){
			middleLayout.setVisibility(View.VISIBLE);
		}else{
			middleLayout.setVisibility(View.GONE);
		}
	}

	public OnBackDown getBackDownListener() {
		return backDownListener;
	}

	public void setBackDownListener(OnBackDown backDownListener) {
		this.backDownListener = backDownListener;
	}

	@Override
	public void onClick(View v) {
		// Reports which button was tapped but never dismisses; the listener gets the dialog to do
		// that.
		switch (v.getId()) {
			case R.id.confirm_dialog_right_tv:
				if (listener != null) {
					listener.onDialogClick(OnDialogListener.BUTTON_RIGHT, CommonDialog.this);
				}
				break;
			case R.id.confirm_dialog_middle_tv:
				if (listener != null) {
					listener.onDialogClick(OnDialogListener.BUTTON_MIDDLE, CommonDialog.this);
				}
				break;
			case R.id.confirm_dialog_left_tv:
				if (listener != null) {
					listener.onDialogClick(OnDialogListener.BUTTON_LEFT, CommonDialog.this);
				}
				break;

			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeats from a held key fall through to default handling; the first press is consumed
		// even with no listener, so back alone cannot close the dialog then.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(backDownListener!=null && isShowing()){
				// Dismisses before calling back, so the listener runs with the dialog already
				// closing.
				dismiss();
				backDownListener.onBackDown();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Null until showWithAnimation has bound the views.
	 */
	public TextView getRightTextView(){
		return rightTv;
	}

}
