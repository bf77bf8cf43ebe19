package com.ralsatec.example;

import com.ralsatec.SdkApplication;

/** The game's Application: the SDK's start runs in SdkApplication. */
public class DemoApplication extends SdkApplication {
}
