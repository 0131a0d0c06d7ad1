// R8's names for androidx.webkit's feature tables (ApiFeature, ConditionallySupportedFeature, WebViewFeatureInternal) and
// its JavaScriptReplyProxyImpl (f_2), handed on to them.
package o5

typealias c_2 = androidx.webkit.internal.ApiFeature
typealias d_2 = androidx.webkit.internal.ConditionallySupportedFeature
typealias l_2 = androidx.webkit.internal.WebViewFeatureInternal
typealias f_2 = androidx.webkit.internal.JavaScriptReplyProxyImpl
