/* Stand-in for Flutter's platform views controller (Flutter is not served): the engine takes one and uses none. */
package io.flutter.plugin.platform;

public class m_2 {
}
