/*
 * Static helpers for the camera screens, grouped by concern. They cover text-field checks, locale
 * and server checks, package version lookups, and screen size, brightness and bars (passed on to
 * StatusBarUtil). Others cover text formatting, dialogs, installing updates and converting the
 * platform's device list. The methods keep no state between calls; installApk uses fileMd5 to
 * check a download before it starts the system installer.
 */
package com.mitenix.android.camera.ulifeplus.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mitenix.android.R;
import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.domain.DeviceEntity;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Helpers of the camera screens (not the real-estate side's com.mitenix.android.utils.Utils).
 */
public class Utils {

    /**
     * Text of a field, trimmed.
     */
    public static String getText(TextView tv) {
        // Trimming makes a field holding only spaces count as empty in checkTextIsEmpty.
        return tv.getText().toString().trim();
    }

    /**
     * True when any of the fields is empty.
     */
    public static boolean checkTextIsEmpty(TextView... views) {
        for (TextView view : views) {
            // Stops at the first empty field; when no views are passed, the result is false.
            if (TextUtils.isEmpty(getText(view))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the phone's language is one whose words run longer than the layouts were made for
     * (neither Chinese nor English), so screens shrink some texts.
     */
    public static boolean checkLanguage() {
        String lan = Locale.getDefault().getLanguage();
        // Only the language code counts, so zh_TW and en_GB are treated like zh and en.
        return !"zh".equals(lan) && !"en".equals(lan);
    }

    /**
     * Google services (Firebase push, sign-in) are used on every server but the Chinese one.
     */
    public static boolean isGoogleSupport() {
        // Compares the server addresses as text; a null current server also counts as not the
        // Chinese one.
        return !TextUtils.equals(ConfigManager.getCurServer(), ConfigManager.S_CN_URL);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Returns 0 when the package lookup fails.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Returns "" when the package lookup fails.
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 asks for the basic package record only.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isDebuggable(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            // FLAG_DEBUGGABLE reflects the android:debuggable setting of the named package; a
            // package that cannot be found reads as not debuggable.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * An id of this phone for push registration.
     */
    public static String getPhoneUUID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // When ANDROID_ID is empty, the fixed sixteen-zero text is returned, and it is the same on
        // every such phone.
        return TextUtils.isEmpty(id) ? "0000000000000000" : id;
    }

    /**
     * Full size of the screen in pixels, system bars included.
     */
    public static Point getRealSize(Activity activity) {
        Point point = new Point();
        // Unlike getSize, getRealSize includes the status and navigation bars.
        activity.getWindowManager().getDefaultDisplay().getRealSize(point);
        return point;
    }

    public static void full(Activity activity, boolean enable) {
        StatusBarUtil.full(enable, activity);
    }

    public static void showNavigationBar(Activity activity, boolean show) {
        if (show) {
            StatusBarUtil.showNavigation(activity.getWindow());
        } else {
            StatusBarUtil.hideNavigation(activity.getWindow());
        }
    }

    /**
     * Sets this screen's brightness, 0..255.
     */
    public static void setLight(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Window brightness runs from 0.0 to 1.0, so 128 becomes about 0.50. Values above 255
        // exceed 1.0 and are not clamped here.
        lp.screenBrightness = brightness / 255.0f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * A TF card size given in MB as text.
     */
    public static String getStorage(long sizeMb) {
        if (sizeMb >= 1024) {
            // For example, 1536 MB gives "1.50G" and 1023 MB gives "1023M". Locale.US keeps the
            // decimal point a dot.
            return String.format(Locale.US, "%.2fG", sizeMb / 1024f);
        }
        return sizeMb + "M";
    }

    /**
     * Short weekday names, Sunday first.
     */
    public static String[] getWeeks(Locale locale) {
        String[] names = new DateFormatSymbols(locale).getShortWeekdays();
        String[] weeks = new String[7];
        // getShortWeekdays runs from Calendar.SUNDAY (1) to SATURDAY (7) and leaves slot 0 empty.
        // Copying from index 1 puts Sunday through Saturday at positions 0 to 6.
        System.arraycopy(names, 1, weeks, 0, 7);
        return weeks;
    }

    /**
     * text as a link that runs listener when tapped.
     */
    public static SpannableString getSpannableString(final Context context, String text, final View.OnClickListener listener) {
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the whole span in the button colour and underlined, like a link. The
                // TextView also needs a LinkMovementMethod for taps to reach onClick.
                ds.setColor(context.getResources().getColor(R.color.button_background_color));
                ds.setUnderlineText(true);
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Asks whether to save the changes: save runs saveListener, discard runs cancelListener.
     */
    public static void showSaveDialog(Context context, String title, final View.OnClickListener saveListener,
                                      final View.OnClickListener cancelListener) {
        // The dialog is cancelable, so back or an outside tap closes it without running either
        // listener.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    if (saveListener != null) {
                        // Listeners receive a null view, so they must not use their argument.
                        saveListener.onClick(null);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                    if (cancelListener != null) {
                        cancelListener.onClick(null);
                    }
                })
                .show();
    }

    /**
     * Installs a downloaded update when its MD5 is the one the platform announced.
     */
    public static void installApk(Context context, String path, String md5) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        // An empty md5 skips the check, and the file is installed as is. A mismatch, or a hash
        // that could not be computed (null), deletes the file and returns silently.
        if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(fileMd5(file))) {
            file.delete();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority is the package name followed by the file_provider_auth string. It must
        // match the provider declared in the manifest.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + context.getString(R.string.file_provider_auth), file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private static String fileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of file, and it returns 0 only for an empty buffer, so > 0
            // covers every chunk.
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // Each byte becomes two lowercase hex digits, giving 32 characters in all;
                // installApk compares them ignoring case.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Devices of the platform's list as the screens keep them. The device's capability text may
     * hold its product type and whether it has cloud storage:
     * {"productType":2,"cloud":1}.
     */
    public static List<Device> parseDeviceEntity2Device(List<DeviceEntity> entities) {
        // A null list yields an empty, modifiable list rather than null.
        List<Device> devices = new ArrayList<>();
        if (entities == null) {
            return devices;
        }
        for (DeviceEntity entity : entities) {
            Device device = new Device(entity.deviceId);
            device.deviceName = entity.deviceName;
            device.deviceType = entity.deviceType;
            // Owner 1 means the user owns the device, and devStatus 1 means it is online on the
            // platform; any other value counts as false.
            device.isOwn = entity.deviceOwner == 1;
            device.setPlatDevOnline(entity.devStatus == 1);
            device.setStreamUser(entity.streamUser);
            device.setStreamPsw(entity.streamPassword);
            device.subDevList = entity.subEntities;
            if (!TextUtils.isEmpty(entity.devCap)) {
                try {
                    JSONObject cap = new JSONObject(entity.devCap);
                    // A capability text without productType keeps the Device's own default. For
                    // example, {"productType":2,"cloud":1} sets productType to 2 and isSuportCloud
                    // to true.
                    device.productType = cap.optInt("productType", device.productType);
                    // A cloud value other than 1, or no cloud value at all, means no cloud
                    // storage.
                    device.isSuportCloud = cap.optInt("cloud", 0) == 1;
                } catch (Exception e) {
                    // not a capability object: keep the defaults
                }
            }
            // A device whose capability text fails to parse is still added, with the default
            // productType and cloud set to false.
            devices.add(device);
        }
        return devices;
    }

    /**
     * Orders time-line events by start time.
     */
    public static void sortCameraEvent(List<? extends CameraEvent> events) {
        Collections.sort(events, new Comparator<CameraEvent>() {
            @Override
            public int compare(CameraEvent o1, CameraEvent o2) {
                // Long.compare avoids the overflow that subtracting times could cause.
                // Collections.sort is stable, so events with the same start keep their order.
                return Long.compare(o1.getStartTime(), o2.getStartTime());
            }
        });
    }
}
