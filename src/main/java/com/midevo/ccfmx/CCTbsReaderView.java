/*
 * Shows a document inside this FrameLayout through a TbsReaderView, downloading remote files
 * first. displayFile removes any earlier reader view and builds a new one. A local path is opened
 * directly. A path containing "http" is turned into a download name: if a file of that name is
 * already in the public Downloads directory it is opened, otherwise the url is queued with
 * DownloadManager and opened when the completion broadcast for that download id arrives.
 * doDisplayFile passes the file path and a temp directory to the reader in a Bundle, and
 * StopDisplay or onDestroy clear the reader field, which also keeps a pending download from being
 * shown.
 */
package com.midevo.ccfmx;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.midevo.ccfmx.tencent.tbs.Md5Tool;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

public class CCTbsReaderView
  extends FrameLayout
  implements TbsReaderView.ReaderCallback {

    private Context context = null;
    private TbsReaderView mTbsReaderView = null;
    private ProgressDialog progressDialog = null;
    private DownloadManager mDownloadManager = null;

    private long mRequestId = 0;
    /**
     * Name of the file in the public Downloads directory for the current remote path; displayFile
     * sets it before isLocalExist and startDownload read it.
     */
    private String mFileName = null;

    public CCTbsReaderView (Context context) {
        this (context, null);
    }

    public CCTbsReaderView (Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The progress dialog is built once here with the constructor's context, and every download
     * reuses it.
     */
    public CCTbsReaderView (Context context, AttributeSet attrs, int defStyleAttr) {
        super (context, attrs, defStyleAttr);
        this.context = context;
        this.progressDialog = new ProgressDialog (context);
    }

    /**
     * The reader view gets this object as its callback and fills the frame; displayFile calls this
     * only after removing any old view, so one reader is attached at a time.
     */
    private void createView () {
        this.mTbsReaderView = new TbsReaderView (this.context, this);
        addView (this.mTbsReaderView, new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Returns the text after the last dot, or an empty string for an empty path or one with no
     * dot: "a/b.report.pdf" gives "pdf", while "x.dir/file" gives "dir/file".
     */
    private String getFileType (String path) {
        String type = "";
        if (!TextUtils.isEmpty (path)) {
            int dot = path.lastIndexOf ('.');
            if (dot > -1) type = path.substring(dot + 1);
        }
        return type;
    }

    private File getCacheDir (String url) {
        return new File (Environment.getExternalStorageDirectory ().getAbsolutePath () + "/MideVoFMX/");
    }

    private File getCacheFile (String url) {
        return new File (Environment.getExternalStorageDirectory ().getAbsolutePath () + "/MideVoFMX/" + getFileName (url));
    }

    /**
     * Joins Md5Tool.hashKey of the whole url with "." and the extension from getFileType; a url
     * with no dot yields a name ending in a bare dot.
     */
    private String getFileName (String url) {
        return Md5Tool.hashKey (url) + "." + getFileType (url);
    }

    /**
     * Returns at once for a null file. Otherwise it makes sure the temp directory exists and opens
     * the file only if preOpen accepts its extension. Callers must have created mTbsReaderView
     * first: displayFile does so, and the download receiver checks for it.
     */
    private void doDisplayFile (File mFile) {
        if (mFile == null || TextUtils.isEmpty (mFile.toString ())) return;

// 加载插件保存的路径
        String tbsReaderTemp = "/storage/emulated/0/TbsReaderTemp";
        // mkdir creates only the last path segment, so the parent directory must already exist for
        // this to succeed.
        File tbsReaderTempFile = new File (tbsReaderTemp);
        if (!tbsReaderTempFile.exists ()) {
            tbsReaderTempFile.mkdir ();
        }

        Bundle bundle = new Bundle ();

        bundle.putString ("filePath", mFile.toString ());
        bundle.putString ("tempPath", Environment.getExternalStorageDirectory () + "/" + "TbsReaderTemp");
        if (mTbsReaderView.preOpen (getFileType (mFile.toString ()), false)) {
            mTbsReaderView.openFile (bundle);
        }
    }

// 判断文件存在
    private boolean isLocalExist () {
        return getLocalFile ().exists ();
    }

    /**
     * Resolves mFileName in the public Downloads directory, the same place startDownload tells
     * DownloadManager to write to, so a file finished by an earlier download is found here.
     */
    private File getLocalFile () {
        return new File (Environment.getExternalStoragePublicDirectory (Environment.DIRECTORY_DOWNLOADS), mFileName);
    }

    private String parseName (String url) {
        String fileName = null;
        try {
            fileName = url.substring (url.lastIndexOf ("/") + 1);
        } catch (Throwable e) {
            if (TextUtils.isEmpty (fileName)) {
                fileName = String.valueOf (System.currentTimeMillis ());
            }
            throw e;
        }
        if (TextUtils.isEmpty (fileName)) {
            fileName = String.valueOf (System.currentTimeMillis ());
        }
        return fileName;
    }

    /**
     * Shows a spinner the user cannot dismiss, queues the url into the public Downloads directory
     * under mFileName, and registers a receiver for completion broadcasts. The dialog stays up
     * until such a broadcast comes.
     */
    private void startDownload (String fileUrl) {
        progressDialog.setIndeterminate (false);
        progressDialog.setProgressStyle (ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage ("\ufffd\u013c\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd...");
        progressDialog.setCancelable (false);
        progressDialog.show ();

        DownloadManager dManager = (DownloadManager)context.getSystemService (Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse (fileUrl);
        DownloadManager.Request request = new DownloadManager.Request (uri);
        request.setDestinationInExternalPublicDir (Environment.DIRECTORY_DOWNLOADS, mFileName);
        request.setNotificationVisibility (DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.allowScanningByMediaScanner ();
        request.setVisibleInDownloadsUi (true);
        final long downloadId = dManager.enqueue (request);
        // The name of this download, kept apart from mFileName, which the next displayFile changes.
        final String fileName = mFileName;

        // 注册广播接收者，监听下载状态
        IntentFilter filter = new IntentFilter (DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        BroadcastReceiver receiver = new BroadcastReceiver () {

            @Override
            public void onReceive (Context context, Intent intent) {
                // The dialog is dismissed on any completion broadcast, including one for another
                // download, while the receiver stays registered until its own id arrives.
                progressDialog.dismiss ();
                long completedId = intent.getLongExtra (DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Only the download queued above unregisters this receiver and opens its file, unless
                // the display has been stopped; the default of -1 never matches a queued id.
                if (downloadId == completedId) {
                    CCTbsReaderView.this.context.unregisterReceiver (this);
                    // A null view here means the display was stopped after the download was
                    // queued, so the finished file stays in Downloads and is not shown.
                    if (mTbsReaderView != null) {
                        doDisplayFile (new File (Environment.getExternalStoragePublicDirectory (Environment.DIRECTORY_DOWNLOADS), fileName));
                    }
                }
            }
        };
        context.registerReceiver (receiver, filter);
    }

    @Override
    public void onCallBackAction (Integer actionType, Object args, Object result) {
    }

    /**
     * Always replaces the reader view, so a file opened by an earlier call is closed first. The
     * "http" test matches the substring anywhere, so a local path containing it is also treated as
     * a url.
     */
    public void displayFile (String filePath) {
        if (this.mTbsReaderView != null) {
            this.mTbsReaderView.onStop ();
            removeView (this.mTbsReaderView);
            this.mTbsReaderView = null;
        }
        if (this.mTbsReaderView == null) {
            createView ();
        }
        if (filePath.contains ("http")) {
            mFileName = parseName (filePath) + "_" + getFileName (filePath);
            if (isLocalExist ()) {
                doDisplayFile (new File (Environment.getExternalStoragePublicDirectory (Environment.DIRECTORY_DOWNLOADS), mFileName));
            } else {
                startDownload (filePath);
            }
        } else {
            doDisplayFile (new File (filePath));
        }
    }

    /**
     * Stops and detaches the reader and clears the field; a second call finds the field null and
     * does nothing.
     */
    public void StopDisplay () {
        if (this.mTbsReaderView != null) {
            this.mTbsReaderView.onStop ();
            removeView (this.mTbsReaderView);
            this.mTbsReaderView = null;
        }
    }

    public void onDestroy () {
        StopDisplay ();
    }

}
