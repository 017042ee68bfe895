/*
 * Holds one ContractOptions.Option. Builder copies its own config into a new holder on build, and
 * reset sets that config to AlternateOption.
 */
package app.result

import app.contract.ContractOptions

class ConfigHolder {
    var config: ContractOptions.Option = ContractOptions.DefaultOption

    class Builder {
        var config: ContractOptions.Option = ContractOptions.DefaultOption

        fun build(): ConfigHolder {
            val result = ConfigHolder()
            result.config = config
            return result
        }

        fun reset() {
            config = ContractOptions.AlternateOption
        }
    }
}
