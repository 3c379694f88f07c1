/*
 * Callback contract for the wrapper. Every result arrives through onResult as a TYPE_* code naming
 * the feature, plus a value whose meaning depends on it and a message. Exit results use RESULT_*
 * values and ad events use AD_* values.
 */
package com.garmevex.sdkbase;

/**
 * 业务层回调接口定义：
 *   各平台结果统一回调到
 */
public abstract class MySdkCB {

    //初始化操作
    public static final int TYPE_INIT = 0;

    //支付相关
    public static final int TYPE_PAY = 1;
    public static final String PAY_ERR_TYPE_PAYINFOARGS = " can't find PayConfig by id ";

    //退出
    public static final int TYPE_EXIT = 2;

    //开屏广告
    public static final int TYPE_AD_SPLASH = 3;
    //Banner
    public static final int TYPE_AD_BANNER = 4;
    //插屏
    public static final int TYPE_AD_INTER = 5;
    //激励视频
    public static final int TYPE_AD_VIDEO = 6;

    //输出是否成功
    public final static int RESULT_NO = 0;
    public final static int RESULT_YES = 1;
    public final static int RESULT_CANCEL = 2;

    //广告结果
    public static final int AD_SHOW_NO = 0;         //加载失败
    public static final int AD_SHOW_YES = 1;        //加载成功
    /**
     * Sent when a video starts playing. MySdkItem sends AD_SHOW_YES only after a rewarded video
     * has completed and its player is closed.
     */
    public static final int AD_SHOW = 2;            //已展示（包括暂缓加载的内容）
    public static final int AD_CLICK = 3;           //广告被点击
    public static final int AD_CLOSE = 4;           //广告关闭

    /**
     * 回调结果
     * @param resultType :回调的类型 TYPE_PAY，TYPE_EXIT，TYPE_AD_SPLASH，TYPE_AD_BANNER，TYPE_AD_INTER，TYPE_AD_VIDEO
     * @param resultValue ：回调的结果
     * @param msg ：详细信息（例如server反馈的信息，用来校验）
     */
    public abstract Boolean onResult(int resultType, int resultValue, String msg);
}
