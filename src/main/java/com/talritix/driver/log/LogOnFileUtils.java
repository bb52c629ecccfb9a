/*
 * Appends timestamped log entries to one file on external storage through a single shared
 * instance. writeLog builds the entry under a lock on the date formatter, then hands it to a newly
 * started thread that calls writeToFile. writeToFile is synchronized on the instance, so appends
 * from different threads do not interleave. The file is created when needed and is emptied once it
 * grows past 10 MiB.
 */
package com.talritix.driver.log;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/****************************************************************
 * 功能描述：   记录日志到文件中
 *****************************************************************/

public class LogOnFileUtils {
    String separator = "   ";
    /**
     * When false, writeLog returns before formatting, so no thread is started and nothing reaches
     * the file.
     */
    private static boolean enabled = true;
    private Date currentDate;
    private SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy年MM月dd日   HH:mm:ss   ");

    private final String logDir;
    private final String logFileName;

    /**
     * The instance is built the first time getInstance touches this holder class, and class
     * initialization guarantees that only one is created.
     */
    private static class LogUtilsHolder {
        private static final LogOnFileUtils instance = new LogOnFileUtils();
    }
    private LogOnFileUtils() {
        logDir = Environment.getExternalStorageDirectory().getAbsoluteFile().getAbsolutePath() + "/cmm";
        String appName = "com.talritix.luodipei.driver";
        // The dotted name is split on literal dots, which is why the regex is escaped, and only
        // its last segment is kept, so the file is named driver.log.
        String[] appNameString = appName.split("\\.");
        appName = appNameString[appNameString.length-1];
        logFileName =  appName + ".log";
    }

    public static LogOnFileUtils getInstance() {
        return LogUtilsHolder.instance;
    }

    /**
     * 写日志信息到本地文件中
     *
     * @param tag     TAG
     * @param msgText
     */
    public void writeLog(String tag, String msgText) {
        writeLog(tag, msgText, "");
    }

    public void writeLog(String tag, String msgText, String thowableText) {
        if (enabled == false)
            return;

        final String logText;
        // SimpleDateFormat keeps mutable state and currentDate is a shared field, so both are used
        // under this lock. Example: tag ldp_log and message hi give the date and time, then six
        // spaces (three from the pattern, three from separator), ldp_log, three spaces, hi, and
        // three trailing spaces for the empty throwable text.
        synchronized (dateFormat) {
            currentDate = new Date(System.currentTimeMillis());
            logText = dateFormat.format(currentDate) + separator + tag
                    + separator + msgText + separator + thowableText;
        }

        // Each call starts its own thread, so the caller never waits on file I/O; the order in
        // which entries reach the file follows thread scheduling.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                writeToFile(logText);
            }
        });
        t.start();
    }

    synchronized final void writeToFile(String text) {
        try {
            File dir = new File(logDir );
            if ( !dir.exists() )
            {
                dir.mkdirs();
            }

            //写文件，判断文件大小，如果大于10M，删除
            File saveFile = new File( dir , logFileName );
            if ( !saveFile.exists())
            {
                try {
                    saveFile.createNewFile();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                long size = saveFile.length();

                // This is checked before appending: once the file exceeds 10,485,760 bytes it is
                // deleted and recreated empty, so a file can end above the limit by one entry.
                if ( size > 1024 * 1024 * 10 )
                {
                    try {
                        saveFile.delete();
                        saveFile.createNewFile();
                    }
                    catch ( Exception e )
                    {
                        e.printStackTrace();
                    }
                }
            }

            // Each entry starts with CRLF, so the file begins with a blank line and every entry
            // sits on its own line; getBytes uses the platform default charset.
            String content = "\r\n" + text;

            FileOutputStream stream = null;

            try
            {
                stream = new FileOutputStream( saveFile , true );

                stream.write( content.getBytes() );

                stream.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                // Closing a FileOutputStream that is already closed has no effect, so this matters
                // only when write throws before the first close.
                if ( stream != null )
                {
                    try {
                        stream.close();
                    }
                    catch ( IOException e )
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        catch ( Exception e )
        {
            // Any exception here is only printed; the entry is dropped and the worker thread ends.
            e.printStackTrace();
        }
    }
}
