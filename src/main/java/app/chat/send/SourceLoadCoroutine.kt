/*
 * Runs one of four suspend bodies chosen by kind: sending a chat action through
 * ConversationViewModel, collecting metadata for a picked document URI, loading bytes into a Rive
 * asset, or switching a React host's bundle source and reloading it. Each constructor stores its
 * arguments in the untyped receiver, first, second and third slots, and kind decides how
 * invokeSuspend later casts them. When invoke is called, it calls create to build a fresh copy
 * with the same slots and completion, then runs invokeSuspend on that copy. Only kind 0 takes the
 * scope value handed to create as its receiver; the other kinds keep the receiver given at
 * construction.
 */
package app.chat.send

import actions.ChatAction

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.provider.DocumentsContract

import app.rive.runtime.kotlin.core.AudioAsset
import app.rive.runtime.kotlin.core.FileAsset
import app.rive.runtime.kotlin.core.FontAsset
import app.rive.runtime.kotlin.core.ImageAsset
import app.rive.runtime.kotlin.core.RiveAudio
import app.rive.runtime.kotlin.core.RiveFont
import app.rive.runtime.kotlin.core.RiveRenderImage

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.devsupport.DevSupportManagerBase
import com.facebook.react.runtime.ReactHostImpl

import picker.DocumentInfo
import picker.MetadataReader
import picker.PickOptions

/**
 * Suspend block shared by several callers; [kind] selects the work it does.
 */
class SourceLoadCoroutine : lg.j_2, Function2<Any?, Any?, Any?> {
   /**
    * 0, 1 and 2 have their own branches; any other value, including the 3 set by the host
    * constructor, takes the else branch.
    */
   val kind: Int
   val first: Any?
   val second: Any?
   val third: Any?
   var receiver: Any? = null

   /**
    * Leaves receiver null; create fills it with the scope before invokeSuspend reads it.
    */
   constructor(viewModel: ConversationViewModel, action: ChatAction, text: String, completion: jg.c_2) : super(2, completion) {
      kind = 0
      first = viewModel
      second = action
      third = text
   }

   /**
    * The slots are crossed: bundleLocation goes into second and bundleSource into third, and
    * create passes them back in the same crossed way.
    */
   constructor(
      host: ReactHostImpl,
      callback: Function1<*, *>,
      bundleSource: String,
      bundleLocation: String,
      completion: jg.c_2,
   ) : super(2, completion) {
      kind = 3
      receiver = host
      first = callback
      third = bundleSource
      second = bundleLocation
   }

   /**
    * The caller picks kind, so the slot types must match the casts in create and invokeSuspend for
    * that kind, or a ClassCastException follows.
    */
   constructor(receiver: Any?, first: Any?, second: Any?, third: Any?, completion: jg.c_2, kind: Int) : super(2, completion) {
      this.kind = kind
      this.receiver = receiver
      this.first = first
      this.second = second
      this.third = third
   }

   /**
    * Builds a new instance from this one's slots, so each invoke runs on its own copy.
    */
   override fun create(value: Any?, completion: jg.c_2): kotlin.coroutines.Continuation<Unit> {
      return when (kind) {
         0 -> {
            val coroutine = SourceLoadCoroutine(first as ConversationViewModel, second as ChatAction, third as String, completion)
            // The scope becomes the receiver that branch 0 casts to Kg.z_2.
            coroutine.receiver = value
            coroutine
         }
         1 -> SourceLoadCoroutine(receiver as ReactApplicationContext, first as Uri, second as PickOptions, third as MetadataReader, completion, 1)
         2 -> SourceLoadCoroutine(receiver as com.margelo.nitro.rive.m0_2, first as ByteArray, second as FileAsset, third as Kg.r_2, completion, 2)
         else -> SourceLoadCoroutine(receiver as ReactHostImpl, first as Function1<*, *>, third as String, second as String, completion)
      }
   }

   /**
    * Kinds 1 and 2 return what invokeSuspend returns (the DocumentInfo, or the result of
    * complete); kind 0 and the else branch return Unit whatever invokeSuspend gives.
    */
   override fun invoke(scope: Any?, completion: Any?): Any? {
      return when (kind) {
         0 -> {
            (create(scope, completion as jg.c_2) as SourceLoadCoroutine).invokeSuspend(Unit)
            Unit
         }
         1 -> (create(scope, completion as jg.c_2) as SourceLoadCoroutine).invokeSuspend(Unit)
         2 -> (create(scope, completion as jg.c_2) as SourceLoadCoroutine).invokeSuspend(Unit)
         else -> {
            (create(scope, completion as jg.c_2) as SourceLoadCoroutine).invokeSuspend(Unit)
            Unit
         }
      }
   }

   override fun invokeSuspend(result: Result<Any?>): Any? {
      when (kind) {
         0 -> {
            // Hands the action to the view model
            val scope = receiver as Kg.z_2
            // The cast to MessageAction is stricter than the ChatAction type the constructor
            // accepts.
            ConversationViewModel.send(first as ConversationViewModel, scope, (second as MessageAction).content, third as String)
            return Unit
         }
         1 -> {
            // Collects details about a picked document
            val context: Context = receiver as ReactApplicationContext
            val contentResolver: ContentResolver = context.contentResolver
            val uri = first as Uri
            val info = DocumentInfo(uri)
            // getType gives null when the resolver knows no MIME type, so mimeType may stay null.
            info.mimeType = contentResolver.getType(uri)
            val options = second as PickOptions
            if (options.includeStreamTypes) {
               info.streamTypes = contentResolver.getStreamTypes(uri, "*/*")
            }
            if (options.persistPermission) {
               try {
                  // 3 = read and write grant flags
                  context.contentResolver.takePersistableUriPermission(uri, 3)
                  info.persistedUri = uri.toString()
               } catch (e: Exception) {
                  // A failed grant does not abort the call: the message falls back to the
                  // localized text, then the plain message, then a fixed string, and info is still
                  // returned.
                  info.persistError = e.localizedMessage ?: e.message ?: "Unknown error with takePersistableUriPermission"
               }
            }
            // The flag is true only when stream types were requested and the URI belongs to a
            // documents provider.
            MetadataReader.fill(contentResolver, info, options.includeStreamTypes && DocumentsContract.isDocumentUri(context, uri))
            return info
         }
         2 -> {
            // Decodes the bytes into the matching Rive asset
            val bytes = first as ByteArray
            // Any FileAsset outside the three handled subclasses throws, and the deferred is then
            // never completed here.
            when (val asset = second as FileAsset) {
               is ImageAsset -> asset.setImage(RiveRenderImage.fromEncoded(bytes))
               is FontAsset -> asset.setFont(RiveFont.make(bytes))
               is AudioAsset -> asset.setAudio(RiveAudio.make(bytes))
               else -> throw NoWhenBranchMatchedException()
            }
            // Completes the deferred with Unit once the asset is set; its return is the result
            // of this block.
            return (third as Kg.r_2).complete(Unit)
         }
         else -> {
            // Switches the bundle source and reloads the React host
            val host = receiver as ReactHostImpl
            val devSupportManager = host.devSupportManager as DevSupportManagerBase
            // The thread pool executor runs the task in parallel instead of queuing it on
            // AsyncTask's serial executor.
            com.facebook.react.devsupport.o(devSupportManager.j, 1)
               .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            y9.f_2.f = first as Function1<*, *>
            val bundleSource = third as String
            // An empty source is stored as null rather than as an empty string.
            if (bundleSource.length == 0) {
               y9.f_2.d = null
            } else {
               y9.f_2.d = bundleSource
            }
            (host.devSupportManager as DevSupportManagerBase).c = second as String
            host.reload("Changed bundle source")
            return Unit
         }
      }
   }
}
