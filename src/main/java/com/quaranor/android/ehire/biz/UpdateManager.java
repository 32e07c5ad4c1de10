/*
 * Checks the server for a newer app build and, when an update is wanted, downloads and installs
 * it. checkVersion compares the installed versionCode with the server's androidversion, may show
 * the update dialog and reports back through onCheckListener. showUpdateDialog and downloadApk
 * read the androidUrl and isUpdate fields filled by that response, so a successful checkVersion
 * must come first. downloadApk writes the APK under LocalString.PATH and passes it to the system
 * installer only if its package name and signatures match the installed app.
 */
package com.quaranor.android.ehire.biz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.quaranor.android.ehire.R;
import com.quaranor.android.ehire.api.ApiUser;
import com.quaranor.android.ehire.api.LocalString;
import com.quaranor.android.ehire.utils.SpUtil;
import com.quaranor.android.ehire.view.CustomDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateManager {
	private static String TAG = UpdateManager.class.getSimpleName();

	private Context context;
	private int androidversion = 0;
	private String androidUrl = "";
	private String isUpdate = "mayupdate";// mustupdate 强制更新 mayupdate 可选更新
	private boolean userUpdate = true;// 是否提示更新，用户点击暂不更新后为false
	private onCheckListener listener;

	public UpdateManager(Context context) {
		this.context = context;
	}

	public void checkVersion(final onCheckListener listener) {
		// getVersion returns 0 when the package lookup fails, so any positive server version then
		// counts as newer.
		final int localVersion = getVersion();
		MyAsyncHttpClient.get(context, ApiUser.get_version(),
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String json = new String(responseBody);
						try {
							JSONObject object = new JSONObject(json);
							String result = object
									.optString(LocalString.RESULT);
							if (LocalString.RESULT_OK.equals(result)) {
								androidUrl = object
										.optString("androidurl");
								androidversion = object
										.optInt("androidversion");
								isUpdate = object
										.optString("androidisupdate");
								// Example: installed 12, server 13. A mustupdate response always
								// shows the dialog, while a mayupdate one shows it only while the
								// stored "update" flag is true (the default). A server version of
								// 12, or a missing androidversion (optInt gives 0), shows nothing.
								if (localVersion < androidversion) {
									userUpdate = (Boolean) SpUtil.getParam(
											context, "update", true);
									if ("mustupdate"
											.equals(isUpdate) || userUpdate) {
										showUpdateDialog(listener);
									}
								}
								// goLogoin runs after every OK response, whether or not the dialog
								// was shown, and without waiting for the user's choice in it.
								listener.goLogoin();
							} else if (LocalString.RESULT_ERROR.equals(result)) {
								// An error result, unparseable JSON or a network failure each end
								// in onCheckError; any other result value calls neither callback.
								Log.v(TAG, "获取服务端版本失败");
								listener.onCheckError();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							listener.onCheckError();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.v(TAG, "网络请求失败");
						listener.onCheckError();
					}
				});
	}

	/**
	 * 获得当前程序的版本号
	 */
	public int getVersion() {
		int versionCode = 0;
		try {
			PackageManager mPackageManager = context.getPackageManager();
			PackageInfo packageInfo = mPackageManager.getPackageInfo(
					context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 检测到有新版本，显示对话框
	 */
	public void showUpdateDialog(onCheckListener listener) {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle("版本更新");
		builder.setMessage("检测到最新版本，是否更新？");
		builder.setPositiveButton("现在更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				downloadApk();
			}
		});
		// Only optional updates get a decline button, so a mustupdate dialog offers just 现在更新.
		if ("mayupdate".equals(isUpdate)) {
			builder.setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Declining stores false under "update". This class never sets it back to
					// true, so later optional versions are not offered again, though mustupdate
					// ones still are.
					SpUtil.setParam(context, "update", false);
				}
			});
		}
		builder.createDialog().show();
	}

	/**
	 * 下载apk
	 */
	public void downloadApk() {
		// The APK is saved under LocalString.PATH, so without mounted external storage the
		// download is skipped and a toast is shown.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// The whole APK arrives as one byte array in memory before anything is written.
			MyAsyncHttpClient.get(context, androidUrl,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							String fileAddress = LocalString.PATH
									+ LocalString.APK_NAME;
							File fileSavePath = new File(LocalString.PATH);
							File file = new File(fileAddress);
							FileOutputStream fos = null;
							BufferedOutputStream bos = null;
							try {
								boolean flag = true;
								if(!fileSavePath.exists()) {
									// mkdir creates only the last path segment, so a missing
									// parent directory leaves flag false: nothing is written and
									// the download-failure toast is shown.
									flag = fileSavePath.mkdir();
								}
								if(flag) {
									if (file.exists())
										file.delete();
									file.createNewFile();
									fos = new FileOutputStream(file);
									bos = new BufferedOutputStream(fos);
									bos.write(responseBody);
									bos.flush();
									// The written file is installed only if it parses as a package
									// with this app's name and the same signatures; otherwise it
									// is deleted and the failure toast is shown.
									if (isSignedLikeInstalled(file)) {
										installFile(file);
									} else {
										file.delete();
										showDownloadFailed();
									}
								} else {
									showDownloadFailed();
								}
							} catch (Exception e) {
								e.printStackTrace();
								// Any I/O or parse error also ends in the failure toast, and the
								// finally block closes both streams in every case.
								showDownloadFailed();
							} finally {
								if (bos != null) {
									try {
										bos.close();
									} catch (IOException e) {
										e.printStackTrace();
									}

								}
								if (fos != null) {
									try {
										fos.close();
									} catch (IOException e) {
										e.printStackTrace();
									}

								}
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							showDownloadFailed();
						}
					});
		} else {
			Toast.makeText(context, context.getString(R.string.photopicker_no_sdcard),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void showDownloadFailed() {
		Toast.makeText(context, "网络异常，下载失败，请到各大市场更新来抢！", Toast.LENGTH_SHORT).show();
	}

	/**
	 * getPackageArchiveInfo returns null for a file that is not a readable APK. Arrays.equals
	 * compares the signature arrays element by element in order, so a different, extra or missing
	 * signer gives false.
	 */
	private boolean isSignedLikeInstalled(File file) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			return installed.signatures != null
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			// The installed package itself could not be found.
			return false;
		}
	}

	/**
	 * 安装文件
	 */
	public void installFile(File file) {
		// setData clears the type and setType clears the data, so the later setDataAndType call is
		// what leaves both the file Uri and the APK MIME type on the intent.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setData(Uri.fromFile(file));
		intent.setType("application/vnd.android.package-archive");
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");// 设置Uri和类型，可以打开指定类型指定路径下的文件
		context.startActivity(intent);
	}

	/**
	 * onCheckError reports a failed check, and goLogoin follows every successful one.
	 */
	public interface onCheckListener {
		public void onCheckError();

		public void goLogoin();
	}
}
