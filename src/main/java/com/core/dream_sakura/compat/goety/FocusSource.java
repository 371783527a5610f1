/*
 * Kinds of location a carried focus container can occupy.
 */
package com.core.dream_sakura.compat.goety;

/**
 * 可携带焦点所在的容器位置类型.
 */
public enum FocusSource {
    MAIN, ARMOR, OFFHAND, CURIO
}
