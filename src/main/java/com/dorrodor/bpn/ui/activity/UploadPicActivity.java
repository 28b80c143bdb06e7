/*
 * Lets the user pick up to five payment-voucher images by camera or gallery, uploads each one
 * through VoucherPresenter, and submits the uploaded image URLs together with the bill ids from
 * the launching intent. A horizontal list shows example screenshots for each payment method. A
 * three-column grid holds the uploaded images followed by one add tile. The shared items list is
 * the grid's data and also the source for the upload limit and the final submission. Picking goes
 * through a TakePhoto instance whose takeSuccess callback uploads the compressed file, and
 * showImageUrl then puts the returned URL at the front of the grid. Permission prompts are bridged
 * through invoke and onRequestPermissionsResult, which share invokeParam.
 */
package com.dorrodor.bpn.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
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
import com.dorrodor.bpn.entity.ShowViewLogoEntity;
import com.dorrodor.bpn.entity.ShowViewPicEntity;
import com.dorrodor.bpn.mvp.VoucherPresenter;
import com.dorrodor.bpn.ui.adapter.UploadPicEgItemAdapter;
import com.dorrodor.bpn.ui.adapter.UploadPicFooterAdapter;
import com.dorrodor.bpn.util.DensityUtil;
import com.dorrodor.bpn.util.LogUtil;
import com.dorrodor.bpn.util.ToastUtil;
import com.dorrodor.bpn.widget.custom.RecyclerItemLineEg;
import com.dorrodor.bpn.widget.custom.RecyclerLineGrid;
import com.dorrodor.bpn.widget.imageviewpager.Media;
import com.priderex.base.base.swipeback.app.SwipeBackBaseMvpActivity;
import com.priderex.base.mvp.BasePresenter2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传凭证
 */
public class UploadPicActivity extends SwipeBackBaseMvpActivity implements TakePhoto.TakeResultListener, InvokeListener, VoucherPresenter.VoucherView {
    private static final String TAG = TakePhotoActivity.class.getName();
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRecyclerViewEg)
    RecyclerView mRecyclerViewEg;

    /**
     * Adapter for the horizontal example list. It is created in initEgList and given its click
     * listener in initListener, so initEgList must run before initListener.
     */
    private UploadPicEgItemAdapter egAdapter;
    private UploadPicFooterAdapter footerAdapter;

    /**
     * Created lazily by getTakePhoto. Prefer that method over this field, because the method also
     * applies the compression settings.
     */
    private TakePhoto takePhoto;
    /**
     * Set only while a permission request is pending (invoke stores it on WAIT), so that
     * onRequestPermissionsResult can hand it back to PermissionManager and resume the pick.
     */
    private InvokeParam invokeParam;
    // 支付方式
    private String[] payTypes = new String[]{"支付宝", "银行卡", "微信"};
    //支付方式图片
    private int[] payIcons = new int[]{R.drawable.zfb, R.drawable.yhk, R.drawable.wx};

    /**
     * Grid data: uploaded images first, then the single add tile added in initFooterList at the
     * end, because showImageUrl inserts each image at index 0. With three images the list is [img,
     * img, img, add tile], size 4.
     */
    private List<MultiItemEntity> items = new ArrayList<>();
    //示例图片的大图列表
    private List<Media> bigImages = new ArrayList<>();
    //已上传图片的大图列表
    private List<Media> pickedImages = new ArrayList<>();

    /**
     * Read from the "billIds" extra and passed unchanged to submitVoucher. It stays null if the
     * extra is absent.
     */
    private List<?> billIds;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_photo;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initTitleBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("上传支付凭证");
    }

    @Override
    protected void getIntent(Intent intent) {
        billIds = (List<?>) intent.getSerializableExtra("billIds");
    }

    @Override
    protected void initView() {
        initEgList();
        initFooterList();
    }

    private void initFooterList() {
        //3列
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecyclerLineGrid(3, DensityUtil.dp2px(15.0F), false));
        //添加一个 logo
        items.add(new ShowViewLogoEntity());
        footerAdapter = new UploadPicFooterAdapter(items);
        mRecyclerView.setAdapter(footerAdapter);
    }

    private void initEgList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewEg.setLayoutManager(linearLayoutManager);
        mRecyclerViewEg.addItemDecoration(new RecyclerItemLineEg(DensityUtil.dp2px(15.0F)));
        // The example adapter gets the parallel payTypes and payIcons arrays, so both must keep
        // the same length and order.
        egAdapter = new UploadPicEgItemAdapter(mContext, payTypes, payIcons);
        mRecyclerViewEg.setAdapter(egAdapter);
    }

    @Override
    protected void initListener() {
        egAdapter.setListener(new UploadPicEgItemAdapter.OnEgItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Rebuilt on every tap with the same three drawables in payIcons order, so the
                // tapped position indexes the matching large image.
                bigImages.clear();
                bigImages.add(new Media(R.drawable.zfb, Media.TYPE_IMAGE));
                bigImages.add(new Media(R.drawable.yhk, Media.TYPE_IMAGE));
                bigImages.add(new Media(R.drawable.wx, Media.TYPE_IMAGE));
                Bundle bundle = new Bundle();
                Intent intent = new Intent(mContext, PhotoViewPagerActivity.class);
                // The list and start index travel under these two keys, which the picked-image
                // viewer below uses as well.
                bundle.putSerializable("url_show_big_image_list", (Serializable) bigImages);
                bundle.putInt("extra_args_position", position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        //点击查看大图
        footerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Collects the URLs of image items in grid order. Images fill indices 0..n-1
                // before the add tile, so add(i, ...) always appends at the end. For example, with
                // [img, img, add tile] the loop adds at 0, then at 1, and skips index 2. This
                // keeps the tapped position lined up with the same image in the viewer.
                pickedImages.clear();
                List list = adapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    int itemType = ((MultiItemEntity) list.get(i)).getItemType();
                    if (itemType == UploadPicFooterAdapter.TYPE_IMAGE) {
                        ShowViewPicEntity viewPicEntity = (ShowViewPicEntity) adapter.getItem(i);
                        pickedImages.add(i, new Media(viewPicEntity.url));
                    }
                }
                Bundle bundle = new Bundle();
                Intent intent = new Intent(mContext, PhotoViewPagerActivity.class);
                bundle.putSerializable("url_show_big_image_list", (Serializable) pickedImages);
                bundle.putInt("extra_args_position", position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        //相册，拍照
        footerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatches child-view clicks by item type: the remove button on an image tile,
                // or the upload button on the add tile.
                int itemType = ((MultiItemEntity) adapter.getItem(position)).getItemType();
                switch (itemType) {
                    case UploadPicFooterAdapter.TYPE_IMAGE:
                        //删除一张照片
                        if (view.getId() == R.id.mActionRemove) {
                            footerAdapter.remove(position);
                            footerAdapter.notifyDataSetChanged();
                        }
                        break;
                    case UploadPicFooterAdapter.TYPE_FOOTER:
                        if (view.getId() == R.id.mActionUpload) {
                            //选择照片
                            if (items.size() >= 6) {
                                ToastUtil.show(mContext, "最多只能上传5张图片");
                                return;
                            }
                            // Each pick gets a fresh file under temp on external storage, named by
                            // the current time in milliseconds. The parent folder is created when
                            // missing. The URI is used only if the user chooses the camera.
                            File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                            if (!file.getParentFile().exists()) {
                                file.getParentFile().mkdirs();
                            }
                            final Uri uri = Uri.fromFile(file);
                            CharSequence[] charSequences = new CharSequence[]{"拍照", "从手机相册获取"};
                            // Menu index 0 captures into uri and index 1 opens the gallery. Either
                            // way the result arrives in takeSuccess, takeFail or takeCancel.
                            new QMUIDialog.MenuDialogBuilder(mContext).addItems(charSequences, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0:
                                            takePhoto.onPickFromCapture(uri);
                                            break;
                                        case 1:
                                            takePhoto.onPickFromGallery();
                                            break;
                                    }
                                    dialog.dismiss();
                                }
                            }).create(R.style.DialogTheme2).show();
                        }
                        break;
                }
            }
        });
    }


    @Override
    public void showImageUrl(String imgUrl) {
        LogUtil.getInstance().log(TAG, "uploadPic imgUrl- " + imgUrl);
        // Called after a successful upload. The URL goes to index 0, so the add tile stays last
        // and the newest image shows first.
        items.add(0, new ShowViewPicEntity(imgUrl));
        footerAdapter.notifyDataSetChanged();
        ToastUtil.show(mContext, "图片上传成功");
    }

    @Override
    public void showVoucherResult(Object data) {
        ToastUtil.show(mContext, "提交审核成功");
        finish();
    }

    /**
     * Creates the TakePhoto instance early and restores its state from savedInstanceState. This
     * guarantees it exists before the pick dialog uses the takePhoto field directly.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        //获得TakePhoto实例
        getTakePhoto().onCreate(savedInstanceState);
    }

    /**
     * TakePhoto saves its own pending state before the superclass saves the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //获得TakePhoto实例
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Camera and gallery results go to TakePhoto first, which then calls takeSuccess, takeFail or
     * takeCancel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //交给TakePhoto处理拍照、相册的返回结果
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    //申请权限的结果处理
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant results into a permission type. With the invokeParam saved in invoke,
        // PermissionManager then resumes or abandons the pending pick.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * Gathers the URL of every image item in grid order, skipping the add tile. If there are none,
     * it shows a prompt and returns. Otherwise it joins the URLs with commas and sends them with
     * billIds; showVoucherResult closes the screen on success.
     */
    @OnClick(R.id.mActionOK)
    public void onViewClicked(View view) {
        //完成 提交图片
        int viewId = view.getId();
        if (viewId == R.id.mActionOK) {
            List<String> imgUrls = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                int itemType = items.get(i).getItemType();
                //如果是图片 添加到list中
                if (itemType == UploadPicFooterAdapter.TYPE_IMAGE) {
                    imgUrls.add(((ShowViewPicEntity) items.get(i)).url);
                }
            }

            if (imgUrls.size() == 0) {
                ToastUtil.show(mContext, "请选择图片");
                return;
            }
            //用逗号拼接
            String srcImgUrls = "";
            // Only the last URL gets no comma after it, so ["a.jpg", "b.jpg"] becomes
            // "a.jpg,b.jpg".
            for (int p = 0; p < imgUrls.size(); p++) {
                String imgUrl = imgUrls.get(p);
                if (p == imgUrls.size() - 1) {
                    srcImgUrls += imgUrl;
                } else {
                    srcImgUrls += imgUrl + ",";
                }
            }
            //调用接口
            ((VoucherPresenter) mPresenter).submitVoucher(srcImgUrls, billIds);
        }
    }

    //选择照片成功回调   拍照也是这个
    @Override
    public void takeSuccess(TResult result) {
        //原图
        TImage originalImg = result.getImage();
        //原图地址
        String originalPath = originalImg.getOriginalPath();
        //压缩地址
        String compressPath = originalImg.getCompressPath();

        LogUtil.getInstance().log(TAG, "takeSuccess - originalPath 原图 -" + originalPath);
        LogUtil.getInstance().log(TAG, "takeSuccess - compressPath 缩略 -" + compressPath);

        // Only the compressed path is uploaded. If it is empty, an error toast is shown and
        // nothing is sent.
        if (!TextUtils.isEmpty(compressPath)) {
            //走上传图片
            File imgFile = new File(compressPath);
            LogUtil.getInstance().log(TAG, "takeSuccess - file -" + imgFile);
            uploadFile(imgFile);
        } else {
            ToastUtil.show(mContext, "返回图片出错请重试");
        }
    }

    private void uploadFile(File imgFile) {
        //上传照片
        ((VoucherPresenter) mPresenter).uploadImage(imgFile);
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
        // Checks the permission needed by the TakePhoto method being invoked. On WAIT the call is
        // kept in invokeParam until onRequestPermissionsResult; any other type is returned as is.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The instance is bound through TakePhotoInvocationHandler with this activity, which
            // calls invoke for a permission check before TakePhoto methods run.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }

        // Applied on every call, not only on creation: pixel compression on, size cap 100 * 1024 =
        // 102400, and longest side at most 800 pixels.
        CompressConfig config = new CompressConfig.Builder().enablePixelCompress(true).setMaxSize(100 * 1024).setMaxPixel(800).create();
        takePhoto.onEnableCompress(config, true);
        return takePhoto;
    }

    /**
     * Upload or submit failures are shown as a toast. The screen stays open and items is left
     * unchanged.
     */
    @Override
    public void showError(String error) {
        //失败之后
        ToastUtil.show(mContext, error);
    }

    /**
     * Returned by createPresenter. mPresenter is cast to VoucherPresenter throughout, so an
     * override must still return one.
     */
    protected VoucherPresenter newPresenter() {
        return new VoucherPresenter();
    }
}
