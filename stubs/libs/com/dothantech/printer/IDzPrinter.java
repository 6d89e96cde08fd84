// Stand-in for the Dothantech label printer SDK's com.dothantech.printer.IDzPrinter: printer states, progress and address types.
package com.dothantech.printer;

public interface IDzPrinter {

    enum PrinterState {
        Disconnected, Connecting, Connected, Connected2
    }

    enum PrintProgress {
        Success, Failed
    }

    enum AddressType {
        BLE
    }

    /** What the printer reports about itself when found. */
    class PrinterInfo {
    }

    /** Progress of a search or connection. */
    class ProgressInfo {
    }

    class PrinterAddress {
        public final String shownName;
        public final String macAddress;
        public final AddressType addressType;

        public PrinterAddress(String shownName, String macAddress, AddressType addressType) {
            this.shownName = shownName;
            this.macAddress = macAddress;
            this.addressType = addressType;
        }
    }
}
