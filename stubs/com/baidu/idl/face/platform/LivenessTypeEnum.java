/*
 * Stand-in for com.baidu.idl.face.platform.LivenessTypeEnum of the Baidu face liveness SDK: the
 * liveness actions the app asks for.
 */
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye,
    HeadLeftOrRight
}
