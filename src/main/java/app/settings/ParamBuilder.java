package app.settings;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import java.util.HashMap;

public class ParamBuilder {

    public static void reset() {
    }

    public static void buildQuery(HashMap params) {
        String queries = HexDecryptUtils.decrypt(new byte[]{}, 183) + az.EePZVBNUwhtBLBz(params, HexDecryptUtils.decrypt(new byte[]{}, 165)) + Base64DecryptUtils.decrypt(new byte[]{}, 19) + az.EePZVBNUwhtBLBz(params, HexDecryptUtils.decrypt(new byte[]{}, 191)) + Base64DecryptUtils.decrypt(new byte[]{}, 246) + az.EePZVBNUwhtBLBz(params, Base64DecryptUtils.decrypt(new byte[]{}, 103)) + Base64DecryptUtils.decrypt(new byte[]{}, 231) + az.EePZVBNUwhtBLBz(params, HexDecryptUtils.decrypt(new byte[]{}, 143)) + HexDecryptUtils.decrypt(new byte[]{}, 102) + az.EePZVBNUwhtBLBz(params, Base64DecryptUtils.decrypt(new byte[]{}, 238)) + Base64DecryptUtils.decrypt(new byte[]{}, 14) + az.EePZVBNUwhtBLBz(params, Base64DecryptUtils.decrypt(new byte[]{}, 114)) + Base64DecryptUtils.decrypt(new byte[]{}, 184) + az.yMsB(System.currentTimeMillis(), Base64DecryptUtils.decrypt(new byte[]{}, 187));
    }

}
