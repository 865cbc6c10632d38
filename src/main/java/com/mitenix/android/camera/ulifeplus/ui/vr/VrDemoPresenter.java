/*
 * Fetches a sample H.264 file for the VR demo, reusing a copy already in the shared download
 * directory. A fresh download goes to a temporary name and is renamed when it completes. The view
 * then gets the final path through downSuccess, or a downFaile call on error.
 */
package com.mitenix.android.camera.ulifeplus.ui.vr;

import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;

import ulife.zaldefen.com.loglib.dbg;

public class VrDemoPresenter extends BasePresenter<VrDemoContact.View> implements VrDemoContact.Presenter {
    @Override
    public void onDevEvent(String uid, DevResult devResult) {
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
    }

    @Override
    public void startDownH264(String url, String path) {
        // The file name is the cache key. An existing file skips the network and reports success
        // at once, without showing the loading indicator.
        File file = new File("/storage/emulated/0/download/" + path);
        dbg.e("vrdemo", " : " + file.exists() + file.getAbsolutePath());
        if (file.exists()) {
            mView.downSuccess("/storage/emulated/0/download/" + path);
        } else {
            showLoaing();
            OkGo.<File>get(url).tag(this)
                    .execute(new FileCallback("/storage/emulated/0/download/", path + ".tmp") {
                        @Override
                        public void onStart(Request<File, ? extends Request> request) {
                        }

                        @Override
                        public void onSuccess(Response<File> response) {
                            // This cancels only the OkGo requests tagged with this presenter.
                            OkGo.getInstance().cancelTag(VrDemoPresenter.this);
                            response.body().renameTo(file);
                            // The view may have detached during the download, so the callback and
                            // the loading dismissal run only while it is still set.
                            if (mView != null) {
                                mView.downSuccess("/storage/emulated/0/download/" + path);
                                dismissLoading();
                            }
                        }

                        @Override
                        public void onError(Response<File> response) {
                            if (mView != null) {
                                mView.downFaile();
                                dismissLoading();
                            }
                        }

                        @Override
                        public void downloadProgress(Progress progress) {

                        }
                    });
        }


    }
}
