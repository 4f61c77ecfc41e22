package com.elnovik.util;

/**
 * 接口加密（BaseRequest 仅保留其类型）
 */
public class MCrypt {
}
