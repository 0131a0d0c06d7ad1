package Tg;

/** R8's name for kotlinx.coroutines' Mutex. */
public interface a_2 extends kotlinx.coroutines.sync.Mutex {
}
