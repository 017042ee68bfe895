package app.property

interface PropertyDelegate<T, V>
