/*
 * Lets the user edit their name display, sex and avatar, save the profile, and log out. Stored
 * user data fills the views in initData, and sex and avatarPath hold the pending edits until the
 * Save button sends them through ProfilePresenter. Avatar capture or gallery picks go through a
 * TakePhoto instance: its result comes back in takeSuccess, which shows the compressed image and
 * uploads it, and the uploaded URL is stored for the next save. Permission prompts are held in
 * invoke() and resumed in onRequestPermissionsResult, and presenter results come back through
 * showProfile, showAvatarUrl, showResult and showError.
 */
package com.dorrodor.bpn.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.dorrodor.bpn.R;
import com.dorrodor.bpn.entity.UserEntity;
import com.dorrodor.bpn.event.RefreshEvent;
import com.dorrodor.bpn.event.SignalEvent;
import com.dorrodor.bpn.mvp.ProfilePresenter;
import com.dorrodor.bpn.util.ImageLoader;
import com.dorrodor.bpn.util.LogUtil;
import com.dorrodor.bpn.util.PrefUtil;
import com.dorrodor.bpn.util.ToastUtil;
import com.dorrodor.bpn.widget.custom.CircleImageView;
import com.priderex.base.base.swipeback.app.SwipeBackBaseMvpActivity;
import com.priderex.base.mvp.BasePresenter2;
import com.priderex.base.utils.Logger;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class PersonalInformationActivity extends SwipeBackBaseMvpActivity implements TakePhoto.TakeResultListener, InvokeListener, ProfilePresenter.ProfileView {

    /**
     * Created lazily by getTakePhoto(); initData creates it, which onViewClicked relies on when it
     * calls takePhoto directly.
     */
    private TakePhoto takePhoto;
    /**
     * Holds the pending TakePhoto call only while a permission answer is awaited, so
     * onRequestPermissionsResult can resume it.
     */
    private InvokeParam invokeParam;

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.mActionPic)
    CircleImageView mAvatarImg;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mTvSex)
    TextView mTvSex;
    @BindView(R.id.mActionSex)
    LinearLayout mActionSex;
    @BindView(R.id.mActionLoginOut)
    QMUIRoundButton mActionLoginOut;

    private static final String TAG = "PersonalInformationActivity";

    /**
     * Sex code sent on save. "0" is shown as 男 and "1" as 女.
     */
    private String sex = "0";

    /**
     * Filled by showAvatarUrl after a successful upload; until then, Save sends the empty string.
     */
    private String avatarPath = "";


    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_infor;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected BasePresenter2 createPresenter() {
        return newPresenter();
    }

    /**
     * Kept separate from createPresenter so the presenter type stays ProfilePresenter, which the
     * later casts of mPresenter rely on.
     */
    protected ProfilePresenter newPresenter() {
        return new ProfilePresenter();
    }

    @Override
    protected void initTitleBar() {
        //标题栏设置
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        mTopBar.addLeftBackImageButton().setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Plays the slide-out-right exit animation instead of the default one.
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // The view id is generated at run time, since this button has no id in the layout.
        mTopBar.addRightTextButton(R.string.save, QMUIViewHelper.generateViewId()).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ProfilePresenter) mPresenter).updateProfile(avatarPath, sex);
            }
        });
        mTopBar.setTitle("个人资料");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // With no stored user, the views keep their layout defaults and sex stays "0".
        UserEntity userEntity = PrefUtil.getUser();
        if (userEntity != null) {
            String userName = userEntity.userName;
            String phone = userEntity.mobile;
            sex = userEntity.sex;
            String imagePath = userEntity.imagePath;

            // Falls back to the phone number when no user name is set.
            if (TextUtils.isEmpty(userName)) {
                mTvName.setText(phone);
            } else {
                mTvName.setText(userName);
            }
            // Any value other than "1", null included, is shown as 男.
            mTvSex.setText(TextUtils.equals("1", sex) ? "女" : "男");
            if (!TextUtils.isEmpty(imagePath)) {
                ImageLoader.load(mContext, imagePath, mAvatarImg, R.drawable.default_avatar);
            }
        }
        // TakePhoto restores its own state from the saved bundle here, so a capture that restarted
        // the activity can still deliver its result.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto is handed the result first; it is what turns a capture or gallery result into
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

    }

    // Resumes the capture or pick that invoke() held back while the permission prompt was open.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void showProfile(UserEntity entity) {
        // Runs after a successful save: the returned user replaces the stored one, and
        // RefreshEvent tells other screens to reload it.
        ToastUtil.show(mContext, "修改成功");
        PrefUtil.saveUser(entity);
        EventBus.getDefault().post(new RefreshEvent());
        finish();
    }

    @Override
    public void showAvatarUrl(String imgUrl) {
        // Only the URL is kept; the profile itself changes when Save sends it.
        avatarPath = imgUrl;
        LogUtil.getInstance().log(TAG, "uploadPic imgUrl- " + imgUrl);
        ToastUtil.show(mContext, "图片上传成功");
    }


    @Override
    public void showResult(Object model) {
        // clearPushAlias reads login_user_id at call time, so it has to run before
        // PrefUtil.clear() below.
        clearPushAlias();
        ToastUtil.show(mContext, "退出登录成功");
        PrefUtil.clear();
        startActivity(new Intent(mContext, LoginActivity.class));
        // SignalEvent is posted after LoginActivity is started, so other screens listening for it
        // can close behind the login screen.
        EventBus.getDefault().post(new SignalEvent());
        finish();

    }

    @Override
    public void showError(String msg) {
        ToastUtil.show(mContext, msg);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        // Runs on every call, not only on creation, so the compression settings are always
        // applied: at most 102,400 bytes and 800 pixels, with pixel compression on.
        CompressConfig config = new CompressConfig.Builder().enablePixelCompress(true).setMaxSize(1024 * 100).setMaxPixel(800).create();
        takePhoto.onEnableCompress(config, true);
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {

        // 1 原图
        // 2 压缩过的图
        TImage image = result.getImage();
        String originalPath = image.getOriginalPath();
        String compressPath = image.getCompressPath();
        LogUtil.getInstance().log(TAG, "takeSuccess - originalPath 原图 -" + originalPath);
        LogUtil.getInstance().log(TAG, "takeSuccess - compressPath 缩略 -" + compressPath);
        // The compressed path is used for both preview and upload; an empty one means compression
        // gave no file, and the user is asked to retry.
        if (!TextUtils.isEmpty(compressPath)) {
            File file = new File(compressPath);
            LogUtil.getInstance().log(TAG, "takeSuccess - file -" + file);
            // The preview is set from the local file at once, before the upload result is known.
            Glide.with(this).load(new File(compressPath)).into(mAvatarImg);
            uploadAvatar(file);
        } else {
            ToastUtil.show(mContext, "返回图片出错请重试");
        }

    }

    private void uploadAvatar(File file) {
        ((ProfilePresenter) mPresenter).uploadAvatar(file);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtil.show(mContext, msg);
    }


    @Override
    public void takeCancel() {
        ToastUtil.show(mContext, "已取消");
    }


    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // A WAIT result means a permission prompt is showing; the call is saved and TakePhoto
        // holds it until the answer arrives.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    private void clearPushAlias() {
        String alias = PrefUtil.getString("login_user_id");
        PushAgent mPushAgent = PushAgent.getInstance(this);
        // The result of removing the alias is only logged, so logout goes on whether it succeeds
        // or not.
        mPushAgent.deleteAlias(alias, "driver_user_id", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                Logger.log("isSuccess = " + isSuccess + "-->" + message);
            }
        });
    }

    @OnClick({R.id.mActionPic, R.id.mActionSex, R.id.mActionLoginOut})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mActionPic:
                // Each tap names the capture file after the current time in milliseconds, so
                // photos never overwrite each other; missing parent folders are created first.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                final Uri imageUri = Uri.fromFile(file);
                final String[] items = {"拍照", "从手机相册获取"};    //创建item
                new QMUIDialog.MenuDialogBuilder(mContext).addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // The menu index picks the source: 0 captures into imageUri, 1
                                // picks from the gallery, and either path ends in takeSuccess.
                                takePhoto.onPickFromCapture(imageUri);
                                break;
                            case 1:
                                takePhoto.onPickFromGallery();
                                break;
                        }
                        dialog.dismiss();
                    }
                }).create(R.style.DialogTheme2).show();
                break;
            case R.id.mActionSex:
                final String[] sexItems = {"男", "女"};    //创建item
                new QMUIDialog.MenuDialogBuilder(mContext).addItems(sexItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // Only the local sex code and its label change here; the server is
                            // updated when Save is pressed.
                            case 0:
                                sex = "0";
                                mTvSex.setText("男");
                                break;
                            case 1:
                                sex = "1";
                                mTvSex.setText("女");
                                break;
                        }
                        dialog.dismiss();
                    }
                }).create(R.style.DialogTheme2).show();
                break;
            case R.id.mActionLoginOut:
                ((ProfilePresenter) mPresenter).logout();
                break;
        }
    }
}
