package app.listener2

interface SeekBarCallback
