/*
 * Application subclass that wires up, once at process start, the services the rest of the app
 * reaches statically: the WeChat API handle, Universal Image Loader, Glide and the LitePal
 * database. Both image libraries are set up so that an image address passes through Backend.url
 * before it is fetched. getContext and netWorkErrorTips expose the context field inherited from
 * SZApplication.
 */
package com.elrevex.gcs.anancustom.app;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.ellara.backend.Backend;
import com.eldabex.SZApplication;
import com.hyphenate.easeui.utils.Picture;
import com.hyphenate.easeui.utils.PictureLoader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.litepal.LitePal;

import java.io.IOException;
import java.io.InputStream;

/**
 * 应用入口（context 继承自 SZApplication）：全局上下文、微信接口、图片加载和数据库的初始化
 */
public class DigitalApp extends SZApplication {

    /** 微信开放平台的 AppID（代码中的占位值） */
    public static final String WECHAT_ID = "YOUR_WX_APP_ID";
    /** 微信 AppSecret：代码中没有 */
    public static final String WECHAT_SECRET = "";
    /** 微信支付商户号：代码中没有 */
    public static final String MCHID = "";

    /**
     * Shared WeChat API handle. It is null until onCreate has run.
     */
    public static IWXAPI api;
    /** 已发出的重新登录广播数，退出登录时归零 */
    public static int BROADCAST_COUNT = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // The last argument asks the SDK to check the app signature. Registering with the same id
        // right after is what makes the handle usable for calls into WeChat.
        api = WXAPIFactory.createWXAPI(this, WECHAT_ID, true);
        api.registerApp(WECHAT_ID);
        // Images load from where every request goes (Backend.url), as the HTTP helpers do.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).imageDownloader(new BaseImageDownloader(this) {
            @Override
            protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                // Rewrites each network URI through Backend.url and then lets the default download
                // run. URIs with schemes such as file or assets do not reach this method.
                return super.getStreamFromNetwork(Backend.url(imageUri), extra);
            }
        }).build());
        // Replaces Glide's loader for GlideUrl models so that URL loads also go through
        // Backend.url. The factory holds no resources, so teardown has nothing to release.
        Glide.get(this).register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                return new StreamModelLoader<GlideUrl>() {
                    @Override
                    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
                        // Builds a new GlideUrl from the rewritten address. The requested width
                        // and height play no part in the fetch.
                        return new HttpUrlFetcher(new GlideUrl(Backend.url(model.toStringUrl())));
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
        // Lets Glide load Picture objects directly, with PictureLoader.Factory deciding how each
        // one becomes a stream.
        Glide.get(this).register(Picture.class, InputStream.class, new PictureLoader.Factory());
        // LitePal needs this context before any model is saved or queried, so it is initialised at
        // startup.
        LitePal.initialize(this);
    }

    public static Context getContext() {
        // Returns the context field inherited from SZApplication, for callers that have no
        // Activity at hand.
        return context;
    }

    /**
     * 网络请求失败的提示，e 为异常信息
     */
    public static void netWorkErrorTips(String e) {
        // Delegates to the two-argument form inherited from SZApplication and supplies the shared
        // context, so callers need no context of their own.
        netWorkErrorTips(context, e);
    }
}
