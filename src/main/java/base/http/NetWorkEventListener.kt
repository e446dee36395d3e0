/*
 * Times the phases of each OkHttp call and logs a breakdown when a call takes longer than 300 ms.
 * The Factory hands the same listener to every call. callStart takes a map from a small pool and
 * stores it in a shared table keyed by the call's hashCode, and each later event records a
 * timestamp under its event name. callEnd or callFailed logs the result, removes the entry and
 * returns the map to the pool. An event for a call with no entry is dropped by the null-safe put.
 */
package base.http

import android.os.SystemClock
import android.util.Log
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * 网络监听
 */
class NetWorkEventListener : EventListener() {

  override fun callStart(call: Call) {
    super.callStart(call)
    // A fresh or recycled, emptied map is installed before the first timestamp, so every later
    // event for this call has somewhere to write.
    mCallMap[call.hashCode()] = obtain()
    // uptimeMillis counts from boot and does not jump when the wall clock is changed, so
    // differences between stamps stay meaningful.
    mCallMap[call.hashCode()]?.put("callStart", SystemClock.uptimeMillis())
  }

  override fun dnsStart(call: Call, domainName: String) {
    super.dnsStart(call, domainName)
    mCallMap[call.hashCode()]?.put("dnsStart", SystemClock.uptimeMillis())
  }

  override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
    super.dnsEnd(call, domainName, inetAddressList)
    mCallMap[call.hashCode()]?.put("dnsEnd", SystemClock.uptimeMillis())
  }

  override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
    super.connectStart(call, inetSocketAddress, proxy)
    mCallMap[call.hashCode()]?.put("connectStart", SystemClock.uptimeMillis())
  }

  override fun secureConnectStart(call: Call) {
    super.secureConnectStart(call)
    mCallMap[call.hashCode()]?.put("secureConnectStart", SystemClock.uptimeMillis())
  }

  override fun secureConnectEnd(call: Call, handshake: Handshake?) {
    super.secureConnectEnd(call, handshake)
    mCallMap[call.hashCode()]?.put("secureConnectEnd", SystemClock.uptimeMillis())
  }

  override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
    super.connectEnd(call, inetSocketAddress, proxy, protocol)
    mCallMap[call.hashCode()]?.put("connectEnd", SystemClock.uptimeMillis())
  }

  override fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) {
    super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
    mCallMap[call.hashCode()]?.put("connectFailed", SystemClock.uptimeMillis())
  }

  override fun connectionAcquired(call: Call, connection: Connection) {
    super.connectionAcquired(call, connection)
    mCallMap[call.hashCode()]?.put("connectionAcquired", SystemClock.uptimeMillis())
  }

  override fun connectionReleased(call: Call, connection: Connection) {
    super.connectionReleased(call, connection)
    mCallMap[call.hashCode()]?.put("connectionReleased", SystemClock.uptimeMillis())
  }

  override fun requestHeadersStart(call: Call) {
    super.requestHeadersStart(call)
    mCallMap[call.hashCode()]?.put("requestHeadersStart", SystemClock.uptimeMillis())
  }

  override fun requestHeadersEnd(call: Call, request: Request) {
    super.requestHeadersEnd(call, request)
    mCallMap[call.hashCode()]?.put("requestHeadersEnd", SystemClock.uptimeMillis())
  }

  override fun requestBodyStart(call: Call) {
    super.requestBodyStart(call)
    mCallMap[call.hashCode()]?.put("requestBodyStart", SystemClock.uptimeMillis())
  }

  override fun requestBodyEnd(call: Call, byteCount: Long) {
    super.requestBodyEnd(call, byteCount)
    mCallMap[call.hashCode()]?.put("requestBodyEnd", SystemClock.uptimeMillis())
  }

  override fun responseHeadersStart(call: Call) {
    super.responseHeadersStart(call)
    mCallMap[call.hashCode()]?.put("responseHeadersStart", SystemClock.uptimeMillis())
  }

  override fun responseHeadersEnd(call: Call, response: Response) {
    super.responseHeadersEnd(call, response)
    mCallMap[call.hashCode()]?.put("responseHeadersEnd", SystemClock.uptimeMillis())
  }

  override fun responseBodyStart(call: Call) {
    super.responseBodyStart(call)
    mCallMap[call.hashCode()]?.put("responseBodyStart", SystemClock.uptimeMillis())
  }

  override fun responseBodyEnd(call: Call, byteCount: Long) {
    super.responseBodyEnd(call, byteCount)
    mCallMap[call.hashCode()]?.put("responseBodyEnd", SystemClock.uptimeMillis())
  }

  override fun callEnd(call: Call) {
    super.callEnd(call)
    mCallMap[call.hashCode()]?.put("callEnd", SystemClock.uptimeMillis())
    // log must run before the entry is removed, because it reads the timestamps from mCallMap.
    log(call)
    // Removing the entry keeps mCallMap from growing across calls, and the map goes back to mPool
    // for a later callStart.
    mCallMap.remove(call.hashCode())?.let {
      recycle(it)
    }

  }

  override fun callFailed(call: Call, ioe: IOException) {
    super.callFailed(call, ioe)
    mCallMap[call.hashCode()]?.put("callFailed", SystemClock.uptimeMillis())
    log(call)
    mCallMap.remove(call.hashCode())?.let {
      recycle(it)
    }
  }

  fun log(call: Call) {
    try {
      mCallMap[call.hashCode()]?.let {
        // A missing stamp counts as 0. For example, callStart 1000 and callEnd 1450 give totalT
        // 450, which is over 300, so the line is logged, while 1000 to 1200 gives 200 and nothing
        // is logged.
        val totalT = (it["callEnd"] ?: 0L) - (it["callStart"] ?: 0L)
        if (totalT > 300) {
          /**
           * dns 查询时间
           * 链路连接 connect建立连接时间
           * 请求写入
           * 响应读取
           * 判断总体长是否超过某个值，超过就记录下信息
           */
          val logstr = "url:" + call.request().url().toString() + " ，" +
              "DNS查询:" + ((it["dnsEnd"] ?: 0L) - (it["dnsStart"] ?: 0L)) + " ，" +
              "链路连接:" + ((it["connectEnd"] ?: 0L) - (it["connectStart"] ?: 0L)) + " ，" +
              "请求写入:" + (((if ((it["requestBodyEnd"] ?: 0L) == 0L) it["requestHeadersEnd"] else it["requestBodyEnd"])
                ?: 0L) - (it["requestHeadersStart"] ?: 0L)) + " ，" +
              "响应读取:" + ((it["responseBodyEnd"] ?: 0L) - (it["responseHeadersStart"] ?: 0L)) + " ，" +
              "总耗时：" + totalT
          // The request-write figure ends at requestBodyEnd when a body was written and at
          // requestHeadersEnd otherwise. For example, headers from 1100 to 1105 with no body give
          // 5 ms. The response-read figure spans responseHeadersStart to responseBodyEnd.
          Log.e("NetWorkEventListener", logstr)
        }
      }
    } catch (e: Exception) {
      // An exception while building or writing the message is printed here and not passed back to
      // the caller of callEnd or callFailed.
      e.printStackTrace()
    }


  }

  class Factory : EventListener.Factory {
    override fun create(call: Call): EventListener {

      // Every call shares one listener instance, so all per-call state lives in mCallMap, a
      // ConcurrentHashMap, as calls run on different threads.
      return getInstance()
    }
  }

  companion object {
    //用来存储不同请求需要统计的数据 Key为hashcode
    private val mCallMap = ConcurrentHashMap<Int, MutableMap<String, Long>>()
    //双向链表用作内存缓存
    private val mPool = LinkedList<MutableMap<String,Long>>()

    /**
     * Pooled maps are cleared before reuse so that no stamps from an earlier call leak into the
     * timings. When the pool is empty, a new HashMap is made with an initial capacity of 20,
     * matching the 20 event names this class records.
     */
    private fun obtain():MutableMap<String,Long>{
      // LinkedList is not thread-safe, so obtain and recycle both lock on mPool itself.
      synchronized(mPool){
        val item =  mPool.poll()
        Log.d("debugevent", "使用缓存:${item != null}>>>>>>mCallMap总数:${mCallMap.size}")
        return item?.apply { clear() } ?: HashMap(20)
      }
    }

    private fun recycle(item:MutableMap<String,Long>){
      synchronized(mPool){
        mPool.offer(item)
      }
    }

    /**
     * One eagerly created instance serves every call through Factory.create.
     */
    private val mInstance = NetWorkEventListener()

    private fun getInstance() = mInstance

  }
}
