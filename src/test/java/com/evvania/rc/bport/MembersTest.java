/*
 * Exercises the admin's 我的 tab and a member's CInfoActivity. openMembers logs in and returns the
 * member ListView, and openMember taps one member. Each test acts through the UI and then checks
 * the server side with user(), which calls the user-info endpoint with the token the app stored.
 * Uploaded images are fetched back with stored() to check their size, and photo() builds solid
 * blue images so centre() can tell when the new avatar is drawn. Service types are compared both
 * as the server's ptypes code string and as the names marks() reads off the screen.
 */
package com.evvania.rc.bport;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvania.rc.AppTestBase;
import com.evvania.rc.R;
import com.evvania.rc.commonactivity.ImagePagerActivity;
import com.evvania.rc.commonactivity.TagBeanActivity;
import com.evvania.rc.utils.SharedPreferencesUtil;
import com.evvania.rc.utils.zxings.QRCodeDecoder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 17 and 18: the admin's profile and members, and a member's info. */
public class MembersTest extends AppTestBase {

    /** The super admin logs in and opens the "我的" tab. */
    private ListView openMembers() {
        login("13800000001");
        tap("取消");
        tap("我的");
        settle();
        return members();
    }

    private ListView members() {
        // The list is found in the fragment tagged "2" of BMainActivity. So BMainActivity must be
        // in front and that fragment's view must already exist, or this call throws.
        return ((BMainActivity) front()).getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.lv_list);
    }

    private CInfoActivity openMember(String name) {
        // scrollTo brings the named row into view so it can be tapped.
        tap(scrollTo(openMembers(), name));
        return waitForScreen(CInfoActivity.class);
    }

    /** The service types the member info screen shows. */
    private List<String> marks() {
        ViewGroup flow = front().findViewById(R.id.fl_flow);
        List<String> marks = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            // Each child of fl_flow is one type mark, and its tv_type holds the name; the names
            // are read in screen order.
            marks.add(((TextView) flow.getChildAt(i).findViewById(R.id.tv_type)).getText().toString());
        }
        return marks;
    }

    /** The user as the stand-in now answers getPuserInfo, asked with the app's token. */
    private static JsonObject user(int userid) {
        try {
            URLConnection call = new URL(server.baseUrl() + "provider/api/a/v1/user/userinfo?userid=" + userid).openConnection();
            // The request carries the token the logged-in app saved, so the server answers as it
            // would answer the app.
            call.setRequestProperty("token", SharedPreferencesUtil.getSpVal("token"));
            try (InputStream in = call.getInputStream()) {
                // Only the result object of the JSON reply is returned.
                return new JsonParser().parse(new InputStreamReader(in, "UTF-8")).getAsJsonObject().getAsJsonObject("result");
            }
        } catch (IOException e) {
            // An I/O failure is wrapped in an AssertionError so that it fails the test.
            throw new AssertionError(e);
        }
    }

    /** The picture the stand-in stores for an uploaded image's address. */
    private static Bitmap stored(String url) throws IOException {
        // Only the last path segment of the address is kept and requested from the server's base
        // URL; an address ending in /_a.png becomes baseUrl plus "_a.png".
        try (InputStream in = new URL(server.baseUrl() + url.substring(url.lastIndexOf('/') + 1)).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static File photo(int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A single solid colour lets centre() check later which picture the avatar view draws.
        bitmap.eraseColor(Color.BLUE);
        return png(bitmap);
    }

    @Test
    public void adminApprovesJoinRequestWithServiceTypes() {
        // Tapping tv_agree on a pending request opens the type picker, which refuses to save while
        // nothing is chosen.
        tap(scrollTo(openMembers(), "赵磊").findViewById(R.id.tv_agree));
        waitForScreen(TagBeanActivity.class);
        settle();
        tap("保存");
        assertNotNull(find("请先选择标签"));
        tap("确定");
        tap("深度保洁");
        tap("保存");
        waitForScreen(BMainActivity.class);
        settle();
        assertTrue(scrollTo(members(), "赵磊").findViewById(R.id.iv_already).isShown());
        // The approved member's ptypes on the server holds the one chosen type code.
        assertEquals("300102", user(10006).get("ptypes").getAsString());
    }

    @Test
    public void refusedRequestLeavesTheListAndProfileShowsWithInviteCode() throws Exception {
        ListView members = openMembers();
        assertEquals("王建国", text(R.id.tv_name));
        // The admin's own mobile is shown masked, with the middle four digits hidden.
        assertEquals("138****0001", text(R.id.tv_mobile));
        assertEquals("安家便民服务站", text(R.id.tv_company));
        assertEquals(6, members.getCount());
        // Refusing a request removes it from the list, so the count drops from 6 to 5.
        tap(scrollTo(members, "赵磊").findViewById(R.id.tv_refuse));
        settle();
        assertEquals(5, members().getCount());
        tap(R.id.iv_refrush);
        waitFor("the reload", () -> "刷新完成".equals(toast()));

        tap("邀请员工（二维码）");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // The QR code is the last child of the dialog's layout. Its bitmap is saved as a PNG and
        // decoded, and the decoded link must end with the invite parameters.
        Bitmap code = ((BitmapDrawable) ((ImageView) layout.getChildAt(layout.getChildCount() - 1)).getDrawable()).getBitmap();
        assertTrue(QRCodeDecoder.syncDecodeQRCode(png(code).getPath()).endsWith("download?type=1&pid=1"));
    }

    @Test
    public void adminRenamesMemberAndUploadsAvatar() throws Exception {
        // A 2000 by 1500 photo is large enough to be shrunk. Stored at 1000 by 750, it keeps the
        // 4:3 ratio at half size.
        File photo = photo(2000, 1500);
        addToGallery(photo);
        openMember("刘洋");
        tap(R.id.rl_username);
        waitForScreen(InputNormalActivity.class);
        type(R.id.et_input, "");
        tap("保存");
        // An empty name is refused with a toast, and the input screen stays open.
        assertEquals("请输入您的姓名", toast());
        type(R.id.et_input, "刘小洋");
        tap("保存");
        waitForScreen(CInfoActivity.class);
        assertEquals("刘小洋", text(R.id.tv_username));

        tap(R.id.rl_avatar);
        pickImage(photo);
        // The upload finishes later, so the test polls the server until the avatar address has the
        // uploaded prefix.
        waitFor("the avatar saved", () -> user(10004).get("avatar").getAsString().startsWith("https://pic.example/_"));
        // The stand-in holds the photo as Luban shrank it.
        Bitmap avatar = stored(user(10004).get("avatar").getAsString());
        assertEquals(1000, avatar.getWidth());
        assertEquals(750, avatar.getHeight());
        final ImageView shown = front().findViewById(R.id.iv_avatar);
        // The centre turning blue shows that the uploaded picture is what the view draws.
        waitFor("the uploaded avatar shown", () -> centre(shown) == Color.BLUE);
        front().onBackPressed();
        waitForScreen(BMainActivity.class);
        settle();
        // Back on the list, the member appears under the new name.
        assertNotNull(scrollTo(members(), "刘小洋"));
    }

    /** The colour in the middle of what the view shows. */
    private static int centre(ImageView view) {
        // The view is drawn into a bitmap of its own size and the middle pixel is read. A view
        // that has not been laid out has zero size, and createBitmap then throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void adminViewsDeletesAndUploadsIdPhotos() throws Exception {
        // A 600 by 400 photo is stored without shrinking, as the last check shows by its width.
        File photo = photo(600, 400);
        addToGallery(photo);
        openMember("张伟");
        tap(R.id.iv_identity_base);
        tap("查看");
        ImagePagerActivity pager = waitForScreen(ImagePagerActivity.class);
        // 查看 hands the front photo's address to the pager through INTENT_IMGURLS.
        assertEquals(server.baseUrl() + "seed/idz-10003.png",
                pager.getIntent().getStringArrayListExtra(ImagePagerActivity.INTENT_IMGURLS).get(0));
        pager.onBackPressed();
        waitForScreen(CInfoActivity.class);
        tap(R.id.iv_identity_base);
        tap("删除");
        tap("确定");
        // Deleting the front photo leaves idphotoz empty on the server.
        waitFor("the front photo deleted", () -> user(10003).get("idphotoz").getAsString().isEmpty());

        tap(R.id.iv_identity_back);
        pickImage(photo);
        tap(R.id.iv_identity_base);
        // Tapping the front photo while the back one is still uploading is refused with a toast.
        assertEquals("图片正在上传中，请稍后", toast());
        waitFor("the back photo saved", () -> user(10003).get("idphotof").getAsString().startsWith("https://pic.example/_"));
        assertEquals(600, stored(user(10003).get("idphotof").getAsString()).getWidth());
    }

    @Test
    public void adminSetsTypesAndRoleThenRemovesMember() {
        openMember("陈静");
        tap(R.id.ll_service_type);
        waitForScreen(TagBeanActivity.class);
        settle();
        tap("擦玻璃");
        tap("保存");
        waitForScreen(CInfoActivity.class);
        waitFor("the types saved", () -> "保存成功".equals(toast()));
        // Adding one type appends its code after the member's two existing codes.
        assertEquals("300101,300301,300103", user(10005).get("ptypes").getAsString());

        tap(R.id.set_user_type);
        // Confirming set_user_type changes the member's usertype on the server to "3".
        tap("确定");
        waitFor("the role set", () -> "设置成功".equals(toast()));
        assertEquals("3", user(10005).get("usertype").getAsString());

        tap("删除员工");
        tap("确定");
        waitForScreen(BMainActivity.class);
        settle();
        assertEquals(5, members().getCount());
        // Removing the member takes the list from 6 to 5 and clears pustate on the server.
        assertEquals("", user(10005).get("pustate").getAsString());
    }

    @Test
    public void typesSavedBeforeTheTypeListLoadsKeepTheirNames() {
        openMember("陈静");
        // The type list does not come: the phone is offline for a moment.
        online(false);
        tap(R.id.ll_service_type);
        waitForScreen(TagBeanActivity.class);
        settle();
        // The phone is back online before saving, but the picker never got its type list. The save
        // must still keep the member's two existing types and show their names.
        online(true);
        tap("保存");
        waitForScreen(CInfoActivity.class);
        waitFor("the types saved", () -> "保存成功".equals(toast()));
        assertEquals("300101,300301", user(10005).get("ptypes").getAsString());
        assertEquals(Arrays.asList("日常保洁", "居民搬家"), marks());
    }

    @Test
    @Config(qualifiers = "h220dp")
    public void typesNeverScrolledIntoViewKeepTheirNames() {
        openMember("陈静");
        tap(R.id.ll_service_type);
        waitForScreen(TagBeanActivity.class);
        settle();
        assertNull("居民搬家 lies below the screen", find("居民搬家"));
        tap("擦玻璃");
        tap("保存");
        waitForScreen(CInfoActivity.class);
        waitFor("the types saved", () -> "保存成功".equals(toast()));
        assertEquals(Arrays.asList("日常保洁", "居民搬家", "擦玻璃"), marks());
    }
}
