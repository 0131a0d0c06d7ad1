package Tg;

/** R8's name for kotlinx.coroutines' Mutex implementation, as the saved state of a locked call holds it. */
public interface c_2 extends a_2 {
}
