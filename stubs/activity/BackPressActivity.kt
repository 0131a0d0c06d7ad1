// The React Native host activity that handles back presses, handed on to AndroidX's ComponentActivity.
package activity

typealias BackPressActivity = androidx.activity.ComponentActivity
