/*
 * Holds the lullaby track list and the device's ring setting for the screen. loadDataList builds
 * one map per track from resource arrays chosen by the device's lullabyType, then asks the device
 * for its current ring; onDevEvent marks the matching row and records it as the default. Taps move
 * mCurrentSelectedPosition, saveData sends that row's ring number, and the setDevRing reply makes
 * it the new default. The two positions together decide hasChanged.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.music;

import com.mitenix.android.R;
import com.mitenix.android.camera.media.player.MusicPlayer;
import com.mitenix.android.camera.ulifeplus.entity.DevCap;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.base.BasePresenter;
import com.mitenix.android.camera.ulifeplus.utils.ErrorCodeUtil;
import com.mitenix.android.camera.ulifeplus.utils.ToastUtil;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevRingResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ulife.zaldefen.com.loglib.dbg;

public class SoothingMusicPresenter extends BasePresenter<SoothingMusicContract.View> implements SoothingMusicContract.Presenter {

    /**
     * Row matching the ring stored on the device, while mCurrentSelectedPosition is the user's
     * pick. Both start at 0, the first row.
     */
    private int mDefaultSelectedPosition = 0;
    private int mCurrentSelectedPosition = 0;

    /**
     * Keys of each track map: MusicName is a String, Selected a Boolean, PlayRawId and RingNo
     * Integers.
     */
    public enum MapKey {
        MusicName,
        Selected,
        PlayRawId,
        RingNo
    }

    private List<Map<MapKey, Object>> mDataList;

    public SoothingMusicPresenter() {
        mDataList = new ArrayList<>();
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {

    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {
        // Either device reply ends the loading indicator shown by loadDataList or saveData.
        dismissLoading();
        DevResult.DevCmd cmd = result.getDevCmd();
        int errCode = result.getResponseCode();

        if (cmd == DevResult.DevCmd.getDevRing) {
            if (errCode == 0) {
                GetDevRingResult getDevRingResult = (GetDevRingResult) result;
                dbg.D("SoothingMusicPresenter", "onDevEvent >>> result.getRingSrcNo()=" + getDevRingResult.getRingSrcNo());
                // Linear search by ring number; if no row matches, the default stays where it was,
                // which is row 0 on the first load.
                for (int i = 0; i < mDataList.size(); i++) {
                    Map<MapKey, Object> map = mDataList.get(i);
                    if ((int) map.get(MapKey.RingNo) == getDevRingResult.getRingSrcNo()) {
                        mDefaultSelectedPosition = i;
                        break;
                    }
                }
            } else {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, ErrorCodeUtil.handlePlatResultCode(errCode), R.dimen.w_22px);
            }

            // Runs on error too, so a failed read still checks the current default row and resets
            // the pick to it.
            mDataList.get(mDefaultSelectedPosition).put(MapKey.Selected, true);
            mCurrentSelectedPosition = mDefaultSelectedPosition;
            mView.refreshItemView(mCurrentSelectedPosition);
        } else if (cmd == DevResult.DevCmd.setDevRing) {
            // The pick becomes the default whatever the response code, so hasChanged is false
            // after any save reply.
            mDefaultSelectedPosition = mCurrentSelectedPosition;
            if (errCode == 0) {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_success, mActivity.getString(R.string.save_success), R.dimen.w_22px);
                delayedFinishAct();
            } else {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, mActivity.getString(R.string.set_failed), R.dimen.w_22px);
            }
        }

    }

    @Override
    public void loadDataList() {

        // With no device or no capability data, the list stays empty and no request is sent.
        DevCap devCap = DeviceManager.getInstance().findDeviceById(mDeviceId) == null ? null : DeviceManager.getInstance().findDeviceById(mDeviceId).getDevCap();

        if (devCap != null && devCap.isSupportLullaby) {
            showLoaing();

            // lullabyType 1 selects the plain arrays, 2 the _2 arrays, and any other value the _3
            // arrays; the three arrays are read in step by index, with the ring-number array
            // setting the count.
            int[] array_list_ringNo = mActivity.getResources().getIntArray(devCap.lullabyType == 1 ? R.array.soothing_music_ring_no : devCap.lullabyType == 2 ? R.array.soothing_music_ring_no_2 : R.array.soothing_music_ring_no_3);
            String[] playRawIds = mActivity.getResources().getStringArray(devCap.lullabyType == 1 ? R.array.soothing_music_play_raw_id : devCap.lullabyType == 2 ? R.array.soothing_music_play_raw_id_2 : R.array.soothing_music_play_raw_id_3);
            String[] array_list = mActivity.getResources().getStringArray(devCap.lullabyType == 1 ? R.array.soothing_music_list : devCap.lullabyType == 2 ? R.array.soothing_music_list_2 : R.array.soothing_music_list_3);

            for (int i = 0; i < array_list_ringNo.length; i++) {
                int ringNo = array_list_ringNo[i];
                // Looks up the raw resource by its name from the array; Android returns 0 when no
                // such resource exists.
                int playRawId = mActivity.getResources().getIdentifier(playRawIds[i], "raw", mActivity.getPackageName());
                String musicName = array_list[i];

                dbg.D("SoothingMusicPresenter", "loadDataList >>> musicName=" + musicName + "  >>> playRawId=" + playRawId + "  >>> ringNo=" + ringNo);

                Map<MapKey, Object> map = new HashMap<>();
                map.put(MapKey.MusicName, musicName);
                map.put(MapKey.RingNo, ringNo);
                map.put(MapKey.Selected, false);
                map.put(MapKey.PlayRawId, playRawId);
                mDataList.add(map);
            }
            mView.refreshRecyclerView(mDataList);
            // The reply comes back through onDevEvent, which sets the default selection.
            mDevModule.getDevRing(0);
        }

    }

    @Override
    public void updateSelectedItem(int position) {
        // Example: with current 0, a tap on 3 clears row 0, checks row 3, redraws both and stores
        // 3; a tap on the current row does nothing.
        if (mCurrentSelectedPosition != position) {
            mDataList.get(mCurrentSelectedPosition).put(MapKey.Selected, false);
            mDataList.get(position).put(MapKey.Selected, true);
            mView.refreshItemView(mCurrentSelectedPosition);
            mView.refreshItemView(position);
            mCurrentSelectedPosition = position;
        }
    }

    @Override
    public void playMusic(int position) {
        String musicName = (String) mDataList.get(position).get(MapKey.MusicName);
        dbg.D("SoothingMusicPresenter", "playMusic >>> musicName=" + musicName);
        // PlayRawId is the resource id resolved in loadDataList.
        MusicPlayer.getInstance().play(mActivity, (Integer) mDataList.get(position).get(MapKey.PlayRawId));
    }


    @Override
    public void releasePlayer() {
        MusicPlayer.getInstance().release();
    }

    @Override
    public List<Map<MapKey, Object>> getDataList() {
        return mDataList;
    }

    @Override
    public boolean hasChanged() {
        // Example: device ring at row 1 and pick at row 3 gives true.
        return mDefaultSelectedPosition != mCurrentSelectedPosition;
    }

    @Override
    public void saveData() {
        showLoaing();
        // Sends the ring number of the picked row, not its position; the outcome arrives as
        // setDevRing in onDevEvent.
        int ringNo = (int) mDataList.get(mCurrentSelectedPosition).get(MapKey.RingNo);
        dbg.D("SoothingMusicPresenter", "saveData >>> ringNo=" + ringNo);
        mDevModule.setDevRing(0, ringNo);
    }
}
