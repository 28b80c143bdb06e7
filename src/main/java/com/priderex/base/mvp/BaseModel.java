package com.priderex.base.mvp;

/**
 * 描述：MVP 的 Model 基类
 */
public class BaseModel implements Destroyable {

    @Override
    public void onDestroy() {
    }
}
