package word.office.pelrevik.document.docx.reader.util.shortcut

interface ShortcutVariant {
    object FirstVariant : ShortcutVariant
    object SecondVariant : ShortcutVariant
    object ThirdVariant : ShortcutVariant
}
