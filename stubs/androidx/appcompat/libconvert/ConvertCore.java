package androidx.appcompat.libconvert;

/**
 * Stand-in for the PDF-to-Word converter library's API (its types only): the callback through
 * which a conversion reports, and the values it reports. The converter itself is {@link c_2}.
 */
public final class ConvertCore {
    private ConvertCore() {
    }

    /** The stages of a conversion that progress reports name. */
    public enum Stages {
        Read, Write
    }

    /** Why a conversion did not succeed, with the code that the app passes on. */
    public enum ConvertResult {
        Success(0), OpenFailed(-100), Encrypted(-101), LowROM(-102), Failed(-200);

        public final int value;

        ConvertResult(int value) {
            this.value = value;
        }
    }

    /** What a finished conversion tells about the document it wrote. */
    public static final class ConvertData {
        public final int pages;
        public final int words;

        public ConvertData(int pages, int words) {
            this.pages = pages;
            this.words = words;
        }
    }

    /** Receives a conversion's progress and outcome. */
    public interface ConvertCallback {
        void onCanceled(String source, String target);

        void onException(String source, String target, Throwable e);

        void onFailed(String source, String target, ConvertResult result);

        void onFinally(String source, String target, ConvertResult result);

        void onMessage(String msg);

        void onProgress(Stages stages, int page, int pageCount);

        void onSuccess(String source, String target, ConvertData data);
    }
}
