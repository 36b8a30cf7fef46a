// Stand-in for the ad network SDK's file provider (outside SDK, not served); androidx's FileProvider does the work.
package com.miui.zeus.mimo.sdk;

public class FileProvider extends androidx.core.content.FileProvider {
}
