package app.net.domain

import loaders.ResourceLoaderState
import textsplit.StringSplitter
import bytestrings.ByteString
import com.bumptech.glide.d_2
import collectionhelpers.EmptyList
import collectionhelpers.ListHelper
import io.sentry.hints.j_2
import suffixmatch.DomainMatcher
import sequencehelpers.DomainUtils
import java.io.IOException
import java.io.InterruptedIOException
import java.net.IDN
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Looks up registrable domains in a public suffix list that is loaded by [resourceLoader].
 */
class PublicSuffixDatabase(
  /** Loads and holds the bytes of this public suffix database. */
  @JvmField val resourceLoader: ResourceLoaderState,
) {
  /**
   * Returns the registrable domain of [domain], or null if [domain] is itself a public suffix.
   */
  fun registrableDomain(domain: String): String? {
    val unicodeDomain = IDN.toUnicode(domain)
    val domainLabels = splitDomain(unicodeDomain)
    val loader = resourceLoader

    // The first caller reads the list; the others wait until that read is done.
    val listRead = loader.listRead as AtomicBoolean
    if (!listRead.get() && listRead.compareAndSet(false, true)) {
      var interrupted = false
      try {
        while (true) {
          try {
            loader.readList()
            break
          } catch (e: InterruptedIOException) {
            Thread.interrupted()
            interrupted = true
          } catch (e: IOException) {
            loader.readFailure = e
            break
          }
        }
      } finally {
        if (interrupted) {
          Thread.currentThread().interrupt()
        }
      }
    } else {
      try {
        (loader.readLatch as CountDownLatch).await()
      } catch (e: InterruptedException) {
        Thread.currentThread().interrupt()
      }
    }

    if (loader.bytes as ByteString? == null) {
      val e = IllegalStateException("Unable to load " + (loader.resourceName as String?) + " resource.")
      e.initCause(loader.readFailure as IOException?)
      throw e
    }

    val size = domainLabels.size
    val labelBytes = arrayOfNulls<ByteString>(size)
    for (i in 0 until size) {
      labelBytes[i] = j_2.e(domainLabels[i])
    }

    var exactMatch: String? = null
    var i = 0
    while (i < size) {
      val bytes = loader.bytes as ByteString?
        ?: throw UninitializedPropertyAccessException("lateinit property bytes has not been initialized")
      exactMatch = DomainMatcher.findMatch(bytes, labelBytes, i)
      if (exactMatch != null) {
        break
      }
      i++
    }

    // Replace each label but the last with the wildcard in turn.
    var wildcardMatch: String? = null
    if (size > 1) {
      val labelsWithWildcard = labelBytes.clone()
      for (labelIndex in 0 until labelsWithWildcard.size - 1) {
        labelsWithWildcard[labelIndex] = wildcardLabel
        val bytes = loader.bytes as ByteString?
          ?: throw UninitializedPropertyAccessException("lateinit property bytes has not been initialized")
        wildcardMatch = DomainMatcher.findMatch(bytes, labelsWithWildcard, labelIndex)
        if (wildcardMatch != null) {
          break
        }
      }
    }

    // Exceptions are only looked up when a wildcard rule matched.
    var exception: String? = null
    if (wildcardMatch != null) {
      for (labelIndex in 0 until size - 1) {
        val exceptionBytes = loader.exceptionBytes as ByteString?
          ?: throw UninitializedPropertyAccessException("lateinit property exceptionBytes has not been initialized")
        exception = DomainMatcher.findMatch(exceptionBytes, labelBytes, labelIndex)
        if (exception != null) {
          break
        }
      }
    }

    val rules: List<String>
    if (exception != null) {
      rules = StringSplitter.split("!" + exception, charArrayOf('.'))
    } else if (exactMatch == null && wildcardMatch == null) {
      rules = defaultRules
    } else {
      val exactRules = if (exactMatch != null) StringSplitter.split(exactMatch, charArrayOf('.')) else EmptyList.INSTANCE
      val wildcardRules = if (wildcardMatch != null) StringSplitter.split(wildcardMatch, charArrayOf('.')) else EmptyList.INSTANCE
      rules = if (exactRules.size > wildcardRules.size) exactRules else wildcardRules
    }

    if (domainLabels.size == rules.size && rules[0][0] != '!') {
      return null
    }

    // Strip the matching suffix off effective domain (the public suffix) and 1 additional label.
    val firstLabelOffset: Int = if (rules[0][0] == '!') {
      // Exception rules hold the effective TLD plus one.
      domainLabels.size - rules.size
    } else {
      // Otherwise the rules hold the suffix. Add one to include that last piece.
      domainLabels.size - (rules.size + 1)
    }
    return DomainUtils.joinWith(
      DomainUtils.dropFirst(ListHelper.toSequence(splitDomain(domain)), firstLabelOffset),
      ".",
    )
  }

  companion object {
    /** The label '*', which matches any single label. */
    @JvmField
    val wildcardLabel: ByteString = j_2.m(42.toByte())

    @JvmField
    val defaultRules: List<String> = d_2.s("*")

    @JvmField
    val defaultInstance = PublicSuffixDatabase(ResourceLoaderState(23))

    @JvmStatic
    fun splitDomain(domain: String): List<String> {
      val labels = StringSplitter.split(domain, charArrayOf('.'))
      return if (ListHelper.lastItem(labels) == "") {
        // Strip the last blank label. If there is a trailing dot in the host name, drop it.
        ListHelper.withoutLast(labels)
      } else {
        labels
      }
    }
  }
}
