package com.eldabex.beans;

/*登录返回的 body：与新模块的 bean.LoginReturn 相同（同一个 login.json 接口）*/
public class LoginReturn extends com.elrevex.gcs.anancustom.bean.LoginReturn {
}
