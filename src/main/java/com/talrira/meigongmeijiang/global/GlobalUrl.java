/*
 * Builds every server endpoint by appending an action name to BASE_URL, whose route parameter ends
 * in api/, so LOGIN_URL is BASE_URL followed by "login". Interface fields are implicitly public
 * static final, and each concatenation of constants is itself a compile-time constant, so its
 * value is copied into every class that reads it.
 */
package com.talrira.meigongmeijiang.global;

/**
 * Because the values are inlined, a change to BASE_URL reaches only classes recompiled against
 * this interface.
 */
public interface GlobalUrl {

    //所有请求的基址
    String BASE_URL = "http://203.0.113.1/index.php?r=api/";

    //注册请求
    String REGISTER_URL = BASE_URL + "register";

    /**
     * These differ from REGISTER_URL and LOGIN_URL only by the wx- prefix in the action name.
     */
    String WX_REGISTER_URL = BASE_URL + "wx-register";
    String WX_LOGIN_URL = BASE_URL + "wx-login";

    //注册验证码
    String REGISTER_MSG_URL = BASE_URL + "send-register-msg";
    //忘记密码
    String FORGOT_PWD_URL = BASE_URL + "forgot-pwd";
    //忘记密码验证码
    String SEND_FORGOT_PWD_MSG_URL = BASE_URL + "send-forgot-pwd-msg";
    //登录请求
    String LOGIN_URL = BASE_URL + "login";
    //定位记录
    String USER_LOCATION_URL = BASE_URL + "location";
    //轮播图
    String FIRST_PAGER_BANNER_URL = BASE_URL + "get-banner";
    //消息列表
    String FIRST_PAGER_MESSAGE_URL = BASE_URL + "get-message";

    //加入我们的URL
    String JOIN_US_URL = BASE_URL + "join-us";

    //获取版本信息
    String GET_VERSION_URL = BASE_URL + "get-version";

    //申请师傅
    String MASTER_CERTIFICATION_URL = BASE_URL + "apply-master";
    //申请商家
    String APPLY_COMPANY_URL = BASE_URL + "apply-company";


    String UPDATE_COMPANY_IMG_URL = BASE_URL + "update-company-img";
    String UPDATE_WORK_AREA_URL = BASE_URL + "update-work-area";
    String UPDATE_AVATAR_URL = BASE_URL + "update-avatar";
    //会员信息
    String MEMBER_INFO_URL = BASE_URL +"get-member-info";
    //会员列表
    String MEMBER_LIST_URL = BASE_URL +"get-member-list";

    String USER_INFO_URL = BASE_URL + "get-my-info";
    String UPDATE_NAME_URL = BASE_URL + "update-name";

    //我的订单列表
    String GET_MY_ORDER_LIST_URL = BASE_URL +"get-my-order-list";
    //更改在线状态
    String CHANGE_MASTER_STATUS_URL = BASE_URL +"change-status";
    //检查新订单
    String CHECK_NEW_ORDER_URL = BASE_URL +"check-new-order";
    String CREATE_MASTER_NEWS_URL = BASE_URL +"create-master-news";
    //看了我的会员
    String GET_VIEW_ME_MEMBER_URL =BASE_URL+ "get-view-me-member";

    String GET_BUY_GOLD_URL = BASE_URL +"get-buy-gold";

    //订单详情
    String GET_ORDER_DETAIL_URL = BASE_URL + "get-order";

    //创建新闻
    String CREATE_NEWS_URL = BASE_URL +"create-news";
    String GET_MY_NEWS_LIST_URL = BASE_URL +"get-my-news-list";
    String GET_MASTER_NEWS_HISTORY_URL = BASE_URL + "get-master-news-history";

    //商品
    String CREATE_PRODUCT_URL = BASE_URL +"create-product";
    String GET_MY_PRODUCT_URL = BASE_URL + "get-my-product";

    /**
     * The field name and the route differ: this points at the get-product action.
     */
    String BARGAIN_PRODUCT_URL = BASE_URL + "get-product";
    /**
     * The trailing 1 belongs to the action string itself and is sent as part of the route.
     */
    String CREATE_NEWS_FIND_COMPANY1_URL = BASE_URL + "create-news-find-company1";

    //金币
    String GOLD_URL = BASE_URL +"gold";
    String NOTIFY_URL = BASE_URL +"notify";

    String CREATE_BUY_URL = BASE_URL + "create-buy";
    String GET_GOLD_HISTORY_URL =BASE_URL + "get-gold-history";


}
