package app.datastore

import androidx.datastore.core.CorruptionException
import app.functions.UnaryFunction

class DataProducer<T>(produceNewData: UnaryFunction<in CorruptionException, out T>) {

    val producer = produceNewData
}
