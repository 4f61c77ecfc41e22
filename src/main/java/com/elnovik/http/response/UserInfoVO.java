package com.elnovik.http.response;

/**
 * 登录用户数据
 */
public class UserInfoVO {
}
