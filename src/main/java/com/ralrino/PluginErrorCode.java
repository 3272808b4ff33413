package com.ralrino;

/**
 * 错误码对象
 */
public class PluginErrorCode {

    /**
     * 操作成功
     */
    public static final int NO_ERROR = 0;

    /**
     * 非法参数
     */
    public static final int INVALID_ARGUMENT = -1;

    /**
     * 未安装应用
     */
    public static final int NOT_INSTALLED = -2;

    /**
     * 版本号不一致
     */
    public static final int VERSION_MISMATCH = -3;

    /**
     * 网络错误
     */
    public static final int NETWORK_ERROR = -4;

    /**
     * 超时错误
     */
    public static final int TIMEOUT = -5;

    /**
     * 操作取消
     */
    public static final int CANCELLED = -6;

    /**
     * 没有权限
     */
    public static final int ACCESS_DENIED = -7;

    /**
     * 磁盘空间不足
     */
    public static final int DISK_FULL = -8;

    /**
     * 不支持
     */
    public static final int NOT_SUPPORTED = -9;

    /**
     * 内部错误
     */
    public static final int INTERNAL_ERROR = -100;
}
