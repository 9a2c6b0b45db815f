package com.calmeza.zhuanpan.entity

/** Posted through EventBus once a theme is saved, so the theme list reloads. */
class RefshEvent
