package com.welbelio.and;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.welbelio.dm";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 139;
  public static final String VERSION_NAME = "2.1.94";
  public static final String ALI_FEED_KEY = "YOUR_ALI_FEED_KEY";
  public static final String ALI_FEED_SECRET = "YOUR_ALI_FEED_SECRET";
  public static final String SMPUBLICK_KEY = "MIIDLzCCAhegAwIBAgIBMDANBgkqhkiG9w0BAQUFADAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wHhcNMjAwODI1MDcwMDIwWhcNNDAwODIwMDcwMDIwWjAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCDiwoCIo9RBajB3jETE4SbiRYL3trCF37j/XNXFjkUegMdrZbqnSx9xuvyptQdwfYJIJkqYopz+VxfUDzFnrPD7tdNk+EsIInOpQSzm5gZGm282ssUdz1D3ppsa9J1zNtf5FMlamnLgkUbu+yi5AQA/feVHIflU2GDf0GCR+Fb/YGeg/kKi3WVcc4WQZqq+ILyMaUSMyZQjXsODIwwxqVczaDYqQjobPSIFLOJhGnE+jQDdsmAKiD8Qfi8Bk/UQ+NdDoxYqBCU0txJiRBkrQvnj9+Sz+89/QmHE8rdqotSWtq21zXKkemmVfeoqyDrWA/fMWw019tMBGv22lQpGLQTAgMBAAGjUDBOMB0GA1UdDgQWBBSeN/mNQdYbjxUrsDfhhM+VLSPm6DAfBgNVHSMEGDAWgBSeN/mNQdYbjxUrsDfhhM+VLSPm6DAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBBQUAA4IBAQB1/EbqWQ+HIaiN0Ce5pTzH9ypVtp0O7To4GiQIBOabsEI8WAIqm5zaFNgDxrXZQ5upWS6qJLVEms85oZqj81cn5l1rejujGTvhmf0v2wMHed6AIM1iB87M0TF3x9NF1k6kk9u9fuNtUTHI99cO15JCx1gsc+AQ7hUpgjFggaY3nsECoXl1XTgiaCcRb3A6+R7EFHoHf2V+WkIrLMUsAofFMvNRWvrLOMuqiAQl5cVCxNux0jxWGYRwxMqa9sb2LR7KejY0ddslMyy08oLyt3SwmZPUwX3OXnKdmVdkdzLgULsbq0p7Oy6xCnS3W9S3NdW58E4dWvK4QOG8LeyJFiCT";
  public static final String SMAPPID = "YOUR_SM_APP_ID";
  public static final String SMORGANIZATION = "YOUR_SM_ORGANIZATION";
  public static final String THINKING_DATA_APP_ID = "YOUR_THINKING_DATA_APP_ID";
  public static final String UMENG_CHANNEL = "main";
  public static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";
  public static final String BUGLY_APPID = "YOUR_BUGLY_APPID";
  public static final int CF_GAME_APP_ID = 0;
  public static final String CF_GAME_AREA = "YOUR_CF_GAME_AREA";
  public static final String QQ_ID = "YOUR_QQ_ID";
  public static final String QQ_TOKEN = "YOUR_QQ_TOKEN";
  public static final String WEIXIN_ID = "YOUR_WEIXIN_ID";
  public static final String WEIXIN_TOKEN = "YOUR_WEIXIN_TOKEN";
  public static final String SINA_ID = "YOUR_SINA_ID";
  public static final String SINA_TOKEN = "YOUR_SINA_TOKEN";
}
