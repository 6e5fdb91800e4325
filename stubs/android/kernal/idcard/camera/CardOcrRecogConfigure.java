// Stand-in for the Kernal ID-card / passport OCR SDK: no engine, every licence is refused.
package kernal.idcard.camera;

import android.content.Context;

import com.kernal.passportreader.sdk.utils.DefaultPicSavePath;

/** Recognition settings, kept but unused: there is no engine. */
public class CardOcrRecogConfigure {
    private static final CardOcrRecogConfigure INSTANCE = new CardOcrRecogConfigure();
    private Context context;
    private boolean saveFullPic, saveHeadPic, idCardRejectType, saveCut, openIDCopyFuction;
    private int nMainId, nSubID, flag, nCropType;
    private DefaultPicSavePath savePath;

    public static CardOcrRecogConfigure getInstance() {
        return INSTANCE;
    }

    public CardOcrRecogConfigure initLanguage(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public CardOcrRecogConfigure setSaveFullPic(boolean saveFullPic) {
        this.saveFullPic = saveFullPic;
        return this;
    }

    public CardOcrRecogConfigure setSaveHeadPic(boolean saveHeadPic) {
        this.saveHeadPic = saveHeadPic;
        return this;
    }

    public CardOcrRecogConfigure setSetIDCardRejectType(boolean idCardRejectType) {
        this.idCardRejectType = idCardRejectType;
        return this;
    }

    public CardOcrRecogConfigure setSaveCut(boolean saveCut) {
        this.saveCut = saveCut;
        return this;
    }

    public CardOcrRecogConfigure setnMainId(int nMainId) {
        this.nMainId = nMainId;
        return this;
    }

    public CardOcrRecogConfigure setnSubID(int nSubID) {
        this.nSubID = nSubID;
        return this;
    }

    public CardOcrRecogConfigure setFlag(int flag) {
        this.flag = flag;
        return this;
    }

    public CardOcrRecogConfigure setOpenIDCopyFuction(boolean openIDCopyFuction) {
        this.openIDCopyFuction = openIDCopyFuction;
        return this;
    }

    public CardOcrRecogConfigure setnCropType(int nCropType) {
        this.nCropType = nCropType;
        return this;
    }

    public CardOcrRecogConfigure setSavePath(DefaultPicSavePath savePath) {
        this.savePath = savePath;
        return this;
    }
}
