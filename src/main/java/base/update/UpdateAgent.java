/*
 * Runs an in-app update described by a version record. check validates state and shows the update
 * dialog. Tapping update requests storage permissions, then update downloads the package to a
 * temporary file. Progress goes to a notification and, for forced updates, also to the dialog.
 * onFinish then reports the recorded error, or renames the temporary file to the package file and
 * installs it. check must run before update, because only check creates the temporary file the
 * download writes into.
 */
package base.update;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import base.extra.Toaster;
import base.update.listener.IDownloadAgent;
import base.update.listener.IUpdateAgent;
import base.update.listener.IUpdateDownloader;
import base.update.listener.IUpdatePrompter;
import base.update.listener.OnCancelListener;
import base.update.listener.OnDownloadListener;
import base.update.listener.OnFailureListener;
import base.util.DialogUtils;
import base.util.NetUtil;

import com.blankj.utilcode.util.LogUtils;
import com.fenrelix.project.model.VersionBean;
import com.fenrelix.project.ui.OnlineServiceActivity;
import com.wlj.jbb.R;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.List;

public class UpdateAgent implements IUpdateAgent, IDownloadAgent {

    /**
     * Called when a non-forced update dialog is dismissed.
     */
    private final OnCancelListener mOnCancelListener;

    private final IUpdateDownloader mDownloader;

    private final IUpdatePrompter mPrompter;

    private final OnFailureListener mOnFailureListener;

    /**
     * Updates the dialog's progress views; used only for forced updates.
     */
    private OnDownloadListener mOnDownloadListener;

    private final OnDownloadListener mOnNotificationDownloadListener;

    /**
     * Recorded failure; check reports it instead of prompting, and onFinish reports it instead of
     * installing.
     */
    private UpdateError mError = null;

    /**
     * Download target created in check; renamed to mApkFile once the download finishes without
     * error.
     */
    private File mTmpFile;

    private File mApkFile;

    /**
     * Static, so every instance sees the version record from the most recently constructed agent.
     */
    private static VersionBean mInfo;

    private final Context mContext;

    /**
     * Static like mInfo; true when the record's update type is 1. Forced updates show download
     * progress in the dialog, keep the dialog open, and hide its close button.
     */
    private static boolean mForce;
    /**
     * This and the three progress views are filled only when the prompter builds the dialog, so
     * the dialog listener needs prompt to have run first.
     */
    private TextView tvUpdate;

    private Group groupProgress;
    private TextView tvProgress;
    private ProgressBar progressBar;

    public UpdateAgent(Activity context, VersionBean info, OnCancelListener cancelListener) {
        mContext = context;
        mInfo = info;
        mOnCancelListener = cancelListener;
        mDownloader = new DefaultUpdateDownloader(context);
        mPrompter = new DefaultUpdatePrompter(context);
        mOnFailureListener = new DefaultFailureListener(context);
        mOnDownloadListener = new DefaultDialogDownloadListener(context);
        // For example, an update type of 1 makes this a forced update; any other value makes it
        // optional.
        mForce = 1 == info.getUpdateType();
        mOnNotificationDownloadListener = new DefaultNotificationDownloadListener(context, 1);
    }

    public void dismiss() {
        if (mPrompter != null) {
            mPrompter.dismiss();
        }

    }

    @Override
    public void setError(UpdateError error) {
        mError = error;
    }

    @Override
    public void update() {
        mApkFile = UpdateUtil.makeFile(mContext);
        doDownload();
        // Dismissing also fires the dialog's dismiss listener, which calls the cancel listener for
        // non-forced updates.
        if (!mForce) {
            mPrompter.dismiss();
        }
    }

    @Override
    public OnCancelListener getCancelListener() {
        return mOnCancelListener;
    }

    @Override
    public void onStart() {
        // The notification always tracks the download; the dialog tracks it only for forced
        // updates.
        if (mForce) {
            mOnDownloadListener.onStart();
            mOnNotificationDownloadListener.onStart();
        } else {
            mOnNotificationDownloadListener.onStart();
        }
    }

    @Override
    public void onProgress(int progress) {
        if (mForce) {
            mOnDownloadListener.onProgress(progress);
            // Called on every progress tick of a forced update to change the update button's text.
            mPrompter.setProgressState();
            mOnNotificationDownloadListener.onProgress(progress);
        } else {
            mOnNotificationDownloadListener.onProgress(progress);
        }

    }

    @Override
    public void onFinish() {
        if (mForce) {
            mOnDownloadListener.onFinish();
            mOnNotificationDownloadListener.onFinish();
        } else {
            mOnNotificationDownloadListener.onFinish();
        }
        if (mError != null) {
            mOnFailureListener.onFailure(mError);
        } else {
            // The file is renamed only on success, so an install is never started on a failed
            // download.
            mTmpFile.renameTo(mApkFile);
            doInstall();
        }
    }

    public void check() {
        // An error already set takes priority over a missing version record.
        if (mError != null) {
            doFailure(mError);
        } else if (mInfo == null) {
            doFailure(new UpdateError(UpdateError.CHECK_NO_INFO));
        } else {
            mApkFile = UpdateUtil.makeFile(mContext);
            mTmpFile = new File(UpdateUtil.getTempPath(mContext));
            doPrompt();
        }
    }

    void doPrompt() {
        mPrompter.prompt(this);
    }

    void doDownload() {
        mDownloader.download(this, mInfo.getDownloadUrl(), mTmpFile);
    }

    void doInstall() {
        UpdateUtil.install(mContext, mApkFile, mForce);
    }

    void doFailure(UpdateError error) {
        // Errors whose isError returns false are dropped without notice.
        if (error.isError()) {
            mOnFailureListener.onFailure(error);
        }
    }

    private static class DefaultNotificationDownloadListener implements OnDownloadListener {

        private final Context mContext;
        private final int mNotifyId;

        private NotificationCompat.Builder mBuilder;

        public DefaultNotificationDownloadListener(Context context, int notifyId) {
            mContext = context;
            mNotifyId = notifyId;
        }

        @Override
        public void onStart() {
            // The builder is created once and reused, so later calls keep one notification under
            // mNotifyId.
            if (mBuilder == null) {
                String title = "下载中 - " + mContext.getString(mContext.getApplicationInfo().labelRes);
                NotificationUtils notificationUtils = new NotificationUtils(mContext, true);
                mBuilder = notificationUtils.getNotification(title, "");
                mBuilder.setSound(null);
                mBuilder.setVibrate(null);
                mBuilder.setAutoCancel(false);
            }
            // Posts the notification straight away with an empty bar.
            onProgress(0);
        }

        @Override
        public void onProgress(int progress) {
            if (mBuilder != null) {
                // The first post at 0 keeps the builder's defaults; later ticks lower the priority
                // and clear defaults.
                if (progress > 0) {
                    mBuilder.setPriority(NotificationCompat.PRIORITY_LOW);
                    mBuilder.setDefaults(0);
                }
                // Progress is read against a fixed maximum of 100; for example, 45 fills 45 of
                // 100.
                mBuilder.setProgress(100, progress, false);
                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(mNotifyId, mBuilder.build());
            }
        }

        @Override
        public void onFinish() {
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            try {
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                // Below API 24 a plain file URI is used; from 24 on, the URI comes from the
                // FileProvider whose authority is the package name plus ".updatefileprovider".
                if (Build.VERSION.SDK_INT < 24) {
                    installIntent.setDataAndType(Uri.fromFile(new File(UpdateUtil.getFilePath(mContext))), "application/vnd.android.package-archive");
                } else {
                    installIntent
                            .setDataAndType(FileProvider.getUriForFile
                                            (mContext, mContext.getPackageName()
                                                            + ".updatefileprovider",
                                                    new File(UpdateUtil.getFilePath(mContext))),
                                    "application/vnd.android.package-archive");
                    // 给目标应用一个临时的浏览URI的权限
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Request code 0 with FLAG_UPDATE_CURRENT makes a repeated finish reuse one
                // pending intent and refresh its data.
                PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, installIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentTitle("下载完成")
                        .setContentText("点击安装")
                        .setContentIntent(contentIntent)
                        .setProgress(100, 100, false)
                        .setAutoCancel(true);
                notificationManager.notify(mNotifyId, mBuilder.build());
                final File file = new File(UpdateUtil.getFilePath(mContext));
                // If no package file exists at the install path, the finished notification is
                // removed again.
                if (!file.exists()) {
                    notificationManager.cancel(mNotifyId);
                }
            } catch (Exception e) {
                // Any failure while building the install notification is only logged.
                LogUtils.e(e.getMessage());
            }
        }
    }

    private static class DefaultFailureListener implements OnFailureListener {
        private final Context mContext;

        public DefaultFailureListener(Context context) {
            mContext = context;
        }

        @Override
        public void onFailure(UpdateError error) {
            UpdateUtil.log(error.toString());
            Toast.makeText(mContext, error.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Non-static so it can reach the outer agent's dialog views; the context argument is not used.
     */
    private class DefaultDialogDownloadListener implements OnDownloadListener {

        public DefaultDialogDownloadListener(Context context) {

        }

        @Override
        public void onStart() {
            groupProgress.setVisibility(View.VISIBLE);
            tvUpdate.setVisibility(View.GONE);

        }

        @Override
        public void onProgress(int progress) {
            // Shows the percentage in the label, for example "正在更新(45%)" at progress 45.
            tvProgress.setText("正在更新(" + progress + "%)");
            progressBar.setProgress(progress);
        }

        @Override
        public void onFinish() {
            tvProgress.setText("下载完成");
        }
    }

    private static class DefaultUpdateDownloader implements IUpdateDownloader {
        final Context mContext;

        public DefaultUpdateDownloader(Context context) {
            mContext = context;
        }

        @Override
        public void download(IDownloadAgent agent, String url, File file) {
            // Starts a new UpdateDownloader for every call, handing it the agent to report start,
            // progress and finish.
            new UpdateDownloader(agent, mContext, url, file).execute();
        }
    }

    private class DefaultUpdatePrompter implements IUpdatePrompter {

        private Dialog dialog;

        private final Activity mActivity;


        public DefaultUpdatePrompter(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void prompt(IUpdateAgent agent) {
            // Nothing is shown for a finishing activity or while a previous dialog is still
            // showing.
            if (mActivity.isFinishing()) {
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                return;
            }

            dialog = new Dialog(mActivity, R.style.dialog_2_button);
            View view = View.inflate(mActivity, R.layout.dialog_update, null);
            dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView content_tv = view.findViewById(R.id.content_tv);
            // Stored in the outer agent so its download listener and setProgressState can update
            // the same views.
            tvUpdate = view.findViewById(R.id.update_tv);
            ImageView close_iv = view.findViewById(R.id.close_iv);
            tvProgress = view.findViewById(R.id.tv_progress);
            groupProgress = view.findViewById(R.id.group_progress);
            progressBar = view.findViewById(R.id.progress_bar);
            view.findViewById(R.id.on_line_service_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.startActivity(new Intent(mActivity, OnlineServiceActivity.class));
                }
            });
            // Turns literal backslash-n sequences from the description into real line breaks.
            content_tv.setText(mInfo.getVersionDesc().replace("\\n", "\n"));
            tvUpdate.setOnClickListener(v -> {
                // Permissions are requested only when the network is connected; otherwise the user
                // just gets a toast.
                if (NetUtil.isConnected(mActivity)) {
                    requestPermission(agent);
                } else {
                    Toaster.toast("网络异常，请检查网络后再试");
                }
            });
            close_iv.setOnClickListener(v -> {
                dialog.dismiss();
            });
            // A forced dialog cannot be cancelled by back or outside touch, and its close button
            // is hidden.
            if (mForce) {
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                close_iv.setVisibility(View.GONE);
            }
            dialog.show();
            // The cancel listener is skipped for forced updates.
            dialog.setOnDismissListener(dialogInterface -> {
                if (!mForce) {
                    agent.getCancelListener().onCancel();
                }
            });

        }

        @Override
        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void setProgressState() {
            // tvUpdate is set only together with dialog, so a non-null tvUpdate means dialog
            // exists.
            if (null != tvUpdate && dialog.isShowing()) {
                tvUpdate.setText("正在下载,即将完成");
            }

        }


        public void requestPermission(IUpdateAgent iUpdateAgent) {
            String[] permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            // The rationale step always continues the request. If granted, the outer update runs.
            // If denied, the user is sent towards settings only when a permission is permanently
            // denied; otherwise the update still proceeds.
            AndPermission.with(mContext)
                    .permission(permissions)
                    .rationale((context, permissionList, executor) -> executor.execute())
                    .onGranted(granted -> update()).onDenied((List<String> denied) -> {
                if (AndPermission.hasAlwaysDeniedPermission(mContext, denied)) {
                    showPermissionDialog(mActivity,"需要打开文件读写权限");
                } else {
                    iUpdateAgent.update();
                }
            }).start();
        }
    }


    private void showPermissionDialog(Activity context, String text) {
        DialogUtils.INSTANCE.alertMsgBtnTwoDialog(context,
                "提示", "取消", "去设置", text, true, new DialogUtils.TwoBtnClickListener() {
                    @Override
                    public void clickConfirmBtn() {
                        // Confirm opens the app's permission settings; cancel only closes the
                        // dialog.
                        AndPermission.permissionSetting(mContext).execute();
                    }

                    @Override
                    public void clickCancelBtn() {
                    }
                });
    }
}
