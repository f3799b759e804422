/*
 * Grab bag of static helpers that reach the running app through App.getInstance(): network checks
 * that can warn by toast or dialog when offline, conversion of dp, sp, pt, in and mm to pixels,
 * Glide image loading, keyboard hiding, a camera probe, Gson conversion of objects to JSON or
 * maps, and lookups of the device id, version and process name. Several helpers read the "sp"
 * preference file through SharedPreferencesUtil, so values such as "deviceid" and the order token
 * take effect only once written there. Static state shared across calls is limited to the
 * click-streak fields of continuityClick, and each OtherUtils object keeps its own popup.
 */
package com.evvania.rc.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.evvania.rc.App;
import com.evvania.rc.R;
import com.evvania.rc.view.CustomAlertDialog;
import com.evvania.rc.view.MyToast;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public class OtherUtils {
    /**
     * Created on the first getPopupWindow call and never cleared here, so each object hands out at
     * most one popup.
     */
    private PopupWindow popupWindow;

    /**
     * Time in ms of the previous continuityClick call and the current streak length; both are
     * static, so every caller in the process shares one streak.
     */
    private  static  long lastClickTime =0;

    private static int pressCount = 0;
    /**
     * 判断是否为连击，以及连击次数
     * @param clickCount
     * @return
     */
    public static boolean continuityClick(int clickCount){
        boolean end = false;
        // A gap over 2000 ms starts a new streak at 1; otherwise the count grows and, from
        // clickCount-3 on, each tap toasts the count. Example with clickCount 7: taps 4, 5 and 6
        // toast and return false, tap 7 toasts, returns true and resets the count to 1, so a
        // further quick tap counts as 2.
        if ((System.currentTimeMillis() - lastClickTime) >2000) {
            pressCount = 1;
            end = false;
        }else {
            pressCount = pressCount + 1;
            if (pressCount >= (clickCount-3)) {
                MyToast.show(pressCount+"");
                if (pressCount == clickCount) {
                    pressCount = 1;
                    end = true;
                }else {
                    end = false;
                }
            }else {
                end = false;
            }
        }
        // Updated on every call, so the 2-second window is measured between consecutive taps, not
        // from the first tap of the streak.
        lastClickTime = System.currentTimeMillis();
        return end;
    }

    /**
     * 获取手机的唯一标示符
     * @return
     */
    public static String getImei() {
        // A "deviceid" saved in the default preference file takes precedence over
        // Settings.Secure.ANDROID_ID; an empty or missing value falls through to ANDROID_ID.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getSpVal("deviceid"))) {
            return SharedPreferencesUtil.getSpVal("deviceid");
        } else {
            return Settings.Secure.getString(App.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }
    /**
     * 判断网络开没开，不提示
     * @return
     */
    public static boolean isNetworkOpen() {
        // True if Wi-Fi, mobile or Ethernet is connected or connecting; mobile and Ethernet must
        // also report available, Wi-Fi need not. A null NetworkInfo for a type counts as no
        // connection of that type.
        ConnectivityManager connectivity = (ConnectivityManager) App.getInstance().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean hasNetwork_wifi = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
        boolean hasNetwork_mobile = false;
        boolean hasNetwork_ethernet = false;

        NetworkInfo mobileInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileInfo != null && mobileInfo.isConnectedOrConnecting() && mobileInfo.isAvailable()) {
            hasNetwork_mobile = true;
        }

        NetworkInfo ethernetInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        if (ethernetInfo != null && ethernetInfo.isConnectedOrConnecting() && ethernetInfo.isAvailable()) {
            hasNetwork_ethernet = true;
        }
        if (hasNetwork_wifi || hasNetwork_mobile || hasNetwork_ethernet) {
            return true;
        }
        return false;
    }
    /**
     * 判断网络是否开启，并提示
     *
     * @return
     */
    public static boolean isNetworkOpenToast(String msg) {
        // Unlike isNetworkOpen, only Wi-Fi and mobile are checked and availability is ignored.
        // When offline, msg is toasted, with the long toast for more than 6 characters, so msg
        // must not be null.
        ConnectivityManager connectivity = (ConnectivityManager) App.getInstance().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        boolean hasNetwork_wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null ? false
                : connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        boolean hasNetwork_mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? false
                : connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();

        if (hasNetwork_wifi || hasNetwork_mobile) {
            return true;
        } else {
            if (msg.length() > 6) {
                MyToast.showLong(msg);
            } else {
                MyToast.show(msg);
            }
            return false;
        }
    }

    /**
     * 获取版本号和versionName
     *
     * @return
     */
    public static PackageInfo getVersionInfo() {
        // If the package lookup throws, an empty PackageInfo is returned instead of null, so
        // callers can read fields without a null check but get default values such as a null
        // versionName.
        PackageManager pm = App.getInstance().getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(App.getInstance().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            pi= new PackageInfo();
        }
        return pi;
    }


    /**
     * Shorthand for dp, e.g. 16 dp becomes 48 px at density 3.0.
     */
    public static float applyDimension(float value) {
        return applyDimension(TypedValue.COMPLEX_UNIT_DIP, value);
    }

    /**
     * Converts value in the given TypedValue unit to pixels from the app's display metrics; pt, in
     * and mm go through xdpi at 72 pt or 25.4 mm per inch. Example: 10 dp at density 2.0 gives 20
     * px. Any other unit returns 0.
     */
    public static float applyDimension(int unit, float value) {
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_PX:
                return value;
            case TypedValue.COMPLEX_UNIT_DIP:
                return value * App.getInstance().getResources().getDisplayMetrics().density;
            case TypedValue.COMPLEX_UNIT_SP:
                return value * App.getInstance().getResources().getDisplayMetrics().scaledDensity;
            case TypedValue.COMPLEX_UNIT_PT:
                return value * App.getInstance().getResources().getDisplayMetrics().xdpi * (1.0f / 72);
            case TypedValue.COMPLEX_UNIT_IN:
                return value * App.getInstance().getResources().getDisplayMetrics().xdpi;
            case TypedValue.COMPLEX_UNIT_MM:
                return value * App.getInstance().getResources().getDisplayMetrics().xdpi * (1.0f / 25.4f);
        }
        return 0;
    }

    /**
     * 加载图片
     *
     * @param imageUrl
     * @param imageView
     */
    public static void loadImage(String imageUrl, ImageView imageView) {
        // Uses the application context, so the request follows the app's lifecycle rather than
        // that of the ImageView's activity.
        Glide.with(App.getInstance())
                .load(imageUrl)
                .into(imageView);
    }

    /**
     * 加载图片
     *
     * @param imageUrl
     * @param imageView
     */
    public static void loadImage(String imageUrl, ImageView imageView,BitmapTransformation... transformation) {
        // Transformations are applied only when at least one is passed; with none this behaves
        // like the two-argument overload.
        DrawableRequestBuilder builder =  Glide.with(App.getInstance())
                .load(imageUrl);
        if(transformation!=null&&transformation.length>0){
            builder.transform(transformation);
        }
        builder.into(imageView);
    }

    /**
     * 返回一个富文本的文字
     *
     * @param first
     * @param second
     * @param color
     * @param third
     * @return
     */
    public static Spanned getRichText(String first, String second, String color, String third) {
        // Only second is wrapped in a font tag, with the colour inserted as given; e.g. ("Total ",
        // "5", "#ff0000", " items") shows a red 5. No argument is escaped, so any tags in them are
        // parsed as HTML too.
        return Html.fromHtml(first + "<font color='" + color + "'>" + second + "</font>" + third);
    }

    /**
     * 隐藏键盘
     *
     * @param mContext
     */
    public static void hintKeyBoard(Activity mContext) {
        // Uses the focused view's window token and does nothing if the input method is not active
        // or no view has focus.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && mContext.getCurrentFocus() != null && mContext.getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * 隐藏键盘
     *
     * @param mContext
     */
    public static void hideKeyboard(Activity mContext) {
        // Uses the decor view's window token, so no focused view is needed; peekDecorView gives
        // null before the window has content, and then nothing happens.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = mContext.getWindow().peekDecorView();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * The first call builds a full-screen, focusable popup that also takes outside touches and
     * animates with PopWDInAndOutStyle; every later call on the same object returns null, not the
     * existing window.
     */
    public PopupWindow getPopupWindow(View contentViewLayout) {
        if (popupWindow != null) {
            return null;
        }
        popupWindow = new PopupWindow(contentViewLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopWDInAndOutStyle);
        popupWindow.update();
        return popupWindow;
    }
    /**
     * 判断网络是否开启，并提示
     *
     * @return
     */
    public static boolean isNetworkOpen(Context context, String msg) {
        // Same Wi-Fi and mobile test as isNetworkOpenToast, read through the App instance; context
        // serves only to build the dialog that shows msg centred when offline.
        ConnectivityManager connectivity = (ConnectivityManager) App.getInstance().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        boolean hasNetwork_wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null ? false
                : connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        boolean hasNetwork_mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? false
                : connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();

        if (hasNetwork_wifi || hasNetwork_mobile) {
            return true;
        } else {
            // The positive button's listener is empty, so the button adds no action of its own.
            new CustomAlertDialog(context).builder()
                    .setMsg(msg).setMsgGravity(Gravity.CENTER).setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
            return false;
        }
    }

    // 判断手机是否有摄像头
    public static boolean checkCameraHardware() {
        // Opens the back camera, then the front one, releasing each at once so it is free for
        // others. Any exception is printed, uploaded and yields false; if opening the back camera
        // throws, the front camera is not tried.
        Camera camera = null;
        try {
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            if (camera != null) {
                camera.release();
                return true;
            }

            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            if (camera != null) {
                camera.release();
                return true;
            }

            return false;
        }catch(Exception e){
            e.printStackTrace();
            App.getInstance().uploadErrorLogs(e.toString());
            return false;
        }

    }
    /**
     * 返回图片的文件名
     *
     * @return
     */
    public static String setFileName() {
        // Names look like "_" plus a random UUID plus ".jpg"; the empty string comes back only if
        // building the name throws.
        String fileName = "";
        try {
            fileName = "_" + UUID.randomUUID() + ".jpg";
        } catch (Exception e) {
            e.printStackTrace();
            App.getInstance().uploadErrorLogs(e.toString());
        }
        return fileName;
    }

    public static String getQiniuToken() {
        // Reads ORDER_TOKEN from the default preference file and turns a missing or empty value
        // into "", so callers never get null.
        String token = SharedPreferencesUtil.getSpVal(SharedPreferencesUtil.ORDER_TOKEN);
        if (!TextUtils.isEmpty(token)) {
            return token;
        } else {
            return "";
        }
    }
    /**
     * 返回一个序列化的Map
     *
     * @param inputObj
     * @return
     */
    public static Map<String, Object> changeObj2Map(Object inputObj) {
        // Round-trips inputObj through JSON: Gson serializes it, then the registered deserializer
        // rebuilds the top level as a TreeMap, so keys come out sorted.
        Map<String, Object> outputMap = null;
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(new TypeToken<TreeMap<String, Object>>() {
                }.getType(), new JsonDeserializer<TreeMap<String, Object>>() {
                    @Override
                    public TreeMap<String, Object> deserialize(JsonElement json,
                                                               Type typeOfT, JsonDeserializationContext context)
                            throws JsonParseException {
                        TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
                        // Each primitive is stored as its string form, e.g. 5 becomes "5" and true
                        // becomes "true"; nested objects and arrays stay JsonElement values. The
                        // input must serialize to a JSON object, since getAsJsonObject fails
                        // otherwise.
                        JsonObject jsonObject = json.getAsJsonObject();
                        Set<Map.Entry<String, JsonElement>> entrySet = jsonObject
                                .entrySet();
                        for (Map.Entry<String, JsonElement> entry : entrySet) {
                            Object v = entry.getValue();
                            if (v instanceof JsonPrimitive) {
                                treeMap.put(entry.getKey(),
                                        ((JsonPrimitive) v).getAsString());
                            } else {
                                treeMap.put(entry.getKey(), v);
                            }
                        }

                        return treeMap;
                    }
                }).create();

        // Gson's default serialization leaves out null fields, so they are absent from the map.
        String map2Json = gson.toJson(inputObj);

        Type type = new TypeToken<TreeMap<String, Object>>() {
        }.getType();
        outputMap = gson.fromJson(map2Json, type);
        return outputMap;
    }
    /**
     * 转换对象-1是小驼峰，2是大驼峰
     * @param isCamelType
     * @return
     */
    public static String changeObjJson(Object object,int isCamelType){
        // 1 keeps Java field names; 2 upper-cases the first letter, e.g. userName becomes
        // UserName; any other value returns "" without serializing.
        if(isCamelType==1){
            Gson gson = new Gson();
            return gson.toJson(object);
        }else if(isCamelType==2){
            Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();
            return gson.toJson(object);
        }

        return "";
    }

    public static String getProcessName(Context cxt) {
        // Matches this process's pid against the running app processes; returns null if the list
        // is unavailable or no entry with a name matches.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = mActivityManager.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid && procInfo.processName != null) {
                return procInfo.processName;
            }
        }
        return null;
    }
}
