/*
 * Describes each downloadable font family as one immutable record and keeps a fixed catalog of
 * sixteen such records. Each S3FontInfo ties a family name to a FontInnerInfo of internal face
 * names, two Android resource ids for its label and preview image, a relative archive path, a
 * directory path and the file names of its faces. The nested FontCatalog holds no state, and its
 * single method rebuilds the whole list from literals, so the catalog changes only when this code
 * is edited. Ten families carry four faces; six carry only regular and bold, which leaves their
 * italic fields null.
 */
package lib.android.libbase.font

import lib.android.libbase.R

/**
 * Holds two parallel naming schemes for the same faces: fontInnerInfo lists internal names such as
 * Arimo-Regular, while regular, bold, italic and boldItalic list file names such as
 * arimo_regular.ttf. Neither can be derived from the other or from fontName, since Source Serif
 * Pro uses SourceSerifPro-It internally but source_serif_pro_italic.otf as its file, and
 * extensions mix .ttf and .otf. In every entry, fontPath is fontUrl with .zip dropped and a slash
 * added at both ends, so Others/Arimo.zip gives /Others/Arimo/. As a data class, two entries with
 * all fields equal compare equal, even when they come from separate getFonts calls.
 */
data class S3FontInfo(
    val fontName: String,
    val fontInnerInfo: FontInnerInfo,
    val displayNameRes: Int,
    val displayNameImgRes: Int,
    val firstChar: String,
    val fontUrl: String,
    val fontPath: String,
    val regular: String,
    val bold: String? = null,
    val italic: String? = null,
    val boldItalic: String? = null,
) {
    object FontCatalog {
        // Builds a fresh list of the bundled downloadable fonts on every call
        @JvmStatic
        fun getFonts(): List<S3FontInfo> {
            // Every entry is a positional constructor call, so its arguments must keep the
            // declared field order: name, inner names, string id, drawable id, first letter,
            // archive, directory, then face files. firstChar is not unique: Noto Sans, Noto Sans
            // JP and Noto Sans KR all use N, and Merriweather and Montserrat both use M. The six
            // Japanese, Korean and Chinese families pass only regular and bold to both
            // FontInnerInfo and the file fields, so the defaults leave their italic slots null.
            // The returned list keeps exactly the order written here.
            return listOf(
                S3FontInfo(
                    "Arimo",
                    FontInnerInfo("Arimo-Regular", "Arimo-Bold", "Arimo-Italic", "Arimo-BoldItalic"),
                    R.string.arimo,
                    R.drawable.arimo,
                    "A",
                    "Others/Arimo.zip",
                    "/Others/Arimo/",
                    "arimo_regular.ttf",
                    "arimo_bold.ttf",
                    "arimo_italic.ttf",
                    "arimo_bold_italic.ttf"
                ),
                S3FontInfo(
                    "Fira Sans", FontInnerInfo(
                        "FiraSans-Regular", "FiraSans-Bold",
                        "FiraSans-Italic", "FiraSans-BoldItalic"
                    ), R.string.fira_sans, R.drawable.fira_sans, "F", "Others/Fira Sans.zip",
                    "/Others/Fira Sans/", "fira_sans_regular.otf", "fira_sans_bold.otf",
                    "fira_sans_italic.otf", "fira_sans_bold_italic.otf"
                ),
                S3FontInfo(
                    "Inter", FontInnerInfo("Inter24pt-Regular", "Inter24pt-Bold", "Inter24pt-Italic", "Inter24pt-BoldItalic"),
                    R.string.inter,
                    R.drawable.inter, "I", "Others/Inter.zip", "/Others/Inter/",
                    "Inter_24pt_regular.ttf",
                    "Inter_24pt_bold.ttf", "Inter_24pt_italic.ttf",
                    "Inter_24pt_bold_italic.ttf"
                ),
                S3FontInfo(
                    "Noto Sans", FontInnerInfo("NotoSans-Regular", "NotoSans-Bold", "NotoSans-Italic", "NotoSans-BoldItalic"),
                    R.string.noto_sans,
                    R.drawable.noto_sans, "N", "Others/Noto Sans.zip", "/Others/Noto Sans/",
                    "noto_sans_regular.ttf",
                    "noto_sans_bold.ttf", "noto_sans_italic.ttf",
                    "noto_sans_bold_italic.ttf"
                ),
                S3FontInfo(
                    "Noto Sans JP", FontInnerInfo("NotoSansJP-Regular", "NotoSansJP-Bold"),
                    R.string.noto_sans_jp, R.drawable.noto_sans_jp,
                    "N", "Janpanese/Noto_Sans.zip",
                    "/Janpanese/Noto_Sans/", "noto_sans_jp_regular.ttf", "noto_sans_jp_bold.ttf"
                ),
                S3FontInfo(
                    "Noto Sans KR", FontInnerInfo("NotoSansKR-Regular", "NotoSansKR-Bold"),
                    R.string.noto_sans_kr, R.drawable.noto_sans_kr,
                    "N", "Korean/Noto_Sans.zip",
                    "/Korean/Noto_Sans/", "noto_sans_kr_regular.ttf", "noto_sans_kr_bold.ttf"
                ),
                S3FontInfo(
                    "Source Han Serif CN", FontInnerInfo("SourceHanSerifCN-Regular", "SourceHanSerifCN-Bold"),
                    R.string.source_han_serif_cn, R.drawable.source_han_serif_cn, "S",
                    "Chinese/SourceHanSerifCN.zip",
                    "/Chinese/SourceHanSerifCN/", "source_han_serif_cn_regular.otf",
                    "source_han_serif_cn_bold.otf"
                ),
                S3FontInfo(
                    "Source Han Sans JP", FontInnerInfo("SourceHanSansJP-Regular", "SourceHanSansJP-Bold"),
                    R.string.source_han_sans_jp,
                    R.drawable.source_han_sans_jp, "S", "Janpanese/SourceHanSans.zip",
                    "/Janpanese/SourceHanSans/",
                    "source_han_sans_jp_regular.otf", "source_han_sans_jp_bold.otf"
                ),
                S3FontInfo(
                    "Source Han Sans KR", FontInnerInfo("SourceHanSansKR-Regular", "SourceHanSansKR-Bold"),
                    R.string.source_han_sans_kr,
                    R.drawable.source_han_sans_kr, "S", "Korean/SourceHanSans.zip",
                    "/Korean/SourceHanSans/",
                    "source_han_sans_kr_regular.otf", "source_han_sans_kr_bold.otf"
                ),
                S3FontInfo(
                    "Source Han Sans SC", FontInnerInfo("SourceHanSansSC-Regular", "SourceHanSansSC-Bold"),
                    R.string.source_han_sans_sc, R.drawable.source_han_sans_sc,
                    "S", "Chinese/SourceHanSansSC.zip",
                    "/Chinese/SourceHanSansSC/", "source_han_sans_sc_regular.otf",
                    "source_han_sans_sc_bold.otf"
                ),
                S3FontInfo(
                    "Lato", FontInnerInfo("Lato-Regular", "Lato-Bold", "Lato-Italic", "Lato-BoldItalic"),
                    R.string.lato,
                    R.drawable.lato, "L", "Google Fonts/Lato.zip", "/Google Fonts/Lato/",
                    "lato_regular.ttf",
                    "lato_bold.ttf", "lato_italic.ttf", "lato_bold_italic.ttf"
                ),
                S3FontInfo(
                    "Merriweather", FontInnerInfo(
                        "Merriweather-Regular", "Merriweather-Bold", "Merriweather-Italic",
                        "Merriweather-BoldItalic"
                    ), R.string.merriweather,
                    R.drawable.merriweather, "M", "Google Fonts/Merriweather.zip",
                    "/Google Fonts/Merriweather/", "merriweather_regular.ttf",
                    "merriweather_bold.ttf",
                    "merriweather_italic.ttf", "merriweather_bold_italic.ttf"
                ),
                S3FontInfo(
                    "Montserrat", FontInnerInfo("Montserrat-Regular", "Montserrat-Bold", "Montserrat-Italic", "Montserrat-BoldItalic"),
                    R.string.montserrat,
                    R.drawable.montserrat, "M", "Google Fonts/Montserrat.zip",
                    "/Google Fonts/Montserrat/", "montserrat_regular.ttf", "montserrat_bold.ttf",
                    "montserrat_italic.ttf",
                    "montserrat_bold_italic.ttf"
                ),
                S3FontInfo(
                    "Open Sans", FontInnerInfo("OpenSans-Regular", "OpenSans-Bold", "OpenSans-Italic", "OpenSans-BoldItalic"),
                    R.string.open_sans,
                    R.drawable.open_sans, "O", "Google Fonts/Open Sans.zip",
                    "/Google Fonts/Open Sans/", "open_sans_regular.ttf", "open_sans_bold.ttf",
                    "open_sans_italic.ttf",
                    "open_sans_bold_italic.ttf"
                ),
                S3FontInfo(
                    "Roboto", FontInnerInfo("Roboto-Regular", "Roboto-Bold", "Roboto-Italic", "Roboto-BoldItalic"),
                    R.string.roboto,
                    R.drawable.roboto, "R", "Google Fonts/Roboto.zip", "/Google Fonts/Roboto/",
                    "roboto_regular.ttf", "roboto_bold.ttf", "roboto_italic.ttf", "roboto_bold_italic.ttf"
                ),
                S3FontInfo(
                    "Source Serif Pro", FontInnerInfo("SourceSerifPro-Regular", "SourceSerifPro-Bold", "SourceSerifPro-It", "SourceSerifPro-BoldIt"),
                    R.string.source_serif_pro,
                    R.drawable.source_serif, "S", "Others/Source Serif Pro.zip",
                    "/Others/Source Serif Pro/",
                    "source_serif_pro_regular.otf", "source_serif_pro_bold.otf",
                    "source_serif_pro_italic.otf",
                    "source_serif_pro_bold_italic.otf"
                )
            )
        }
    }
}
