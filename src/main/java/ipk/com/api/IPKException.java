/*
 * Stores an integer error code alongside a standard Java exception and maps codes to fixed
 * Chinese-language messages. The constructors only forward message and cause to Exception, so the
 * code stays 0 until setErrcode is called. getMessage(int) does not read the stored code, so
 * callers who want the text for this exception pass getErrcode() to it. Codes fall into blocks by
 * thousands, from 1001 up to 16010. Any code without a case, including the default 0, yields a
 * fallback text that embeds the number.
 */
package ipk.com.api;

/**
 * This class wrap exceptions thrown by ipk.
 */
public class IPKException extends java.lang.Exception
{
	/**
	 * A fixed serial version keeps serialized instances readable after the class is recompiled;
	 * changing it makes exceptions serialized earlier fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 20120206L;
    /**
     * Holds the numeric error code, where 0 means none was set, since no constructor assigns it
     * and only setErrcode changes it; 0 itself has no case in getMessage(int) and maps to the
     * fallback text.
     */
    private int errcode = 0;

    /**
     * Creates an exception with no message or cause; the error code remains 0.
     */
    public IPKException()
    {
        super();
    }

    /**
     * Stores the message through Exception, so getMessage() with no arguments returns it
     * regardless of errcode.
     */
    public IPKException(String message)
    {
        super(message);
    }

    /**
     * Keeps both the message and the underlying cause for exception chaining; errcode is left at
     * 0.
     */
    public IPKException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Wraps a cause; as Exception defines it, the message becomes the cause's toString() when the
     * cause is non-null.
     */
    public IPKException(Throwable cause)
    {
        super(cause);
    }

    /**
     * Returns the code last passed to setErrcode, or 0 if it was never set.
     */
    public int getErrcode() {
        return errcode;
    }

    /**
     * Calling this after construction is the only way to attach a code; it does not change the
     * text returned by getMessage() with no arguments.
     */
    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }
    
    /**
     * Overloads rather than overrides Throwable.getMessage(), so printing the exception or calling
     * getMessage() never shows this text. It looks up the argument, not the errcode field:
     * getMessage(getErrcode()) with errcode 3002 returns the 3002 text, while getMessage(1005)
     * matches no case and returns the fallback.
     */
    public String getMessage(int errcode)
    {
        // Starts as null, but each case and the default assign it, so the method never returns
        // null.
        String message = null;
        // Each case breaks after assigning; without a break, control would fall through and return
        // the next code's text instead. Some codes carry literally identical text, such as 1016
        // and 12003.
        switch (errcode) {
        case 1001:
            message = "命令类别错误";
            break;
        case 1002:
            message = "命令指令错误";
            break;
        case 1003:
            message = "COS读取数据失败";
            break;
        case 1004:
            message = "COS写数据失败";
            break;
        case 1006:
            message = "芯片空间不足";
            break;
        case 1007:
            message = "命令参数错误";
            break;
        case 1008:
            message = "智能卡被锁定";
            break;
        case 1009:
            message = "使用条件不满足";
            break;
        case 1010:
            message = "数组越界";
            break;
        case 1011:
            message = "数据域参数错误";
            break;
        case 1012:
            message = "不满足安全状态";
            break;
        case 1013:
            message = "数据通讯错误";
            break;
        case 1014:
            message = "外部认证失败";
            break;
        case 1015:
            message = "安全报文数据项不正确或MAC错误";
            break;
        case 1016:
            message = "数据长度错误";
            break;
        case 1017:
            message = "未取随机数";
            break;
        case 1018:
            message = "缓冲区不足";
            break;
        case 1019:
            message = "命令中期待返回长度错误";
            break;
        case 2000:
            message = "设备未找到";
            break;
        case 2001:
            message = "打开设备失败";
            break;
        case 2002:
            message = "设备关闭失败";
            break;
        case 2003:
            message = "设备未打开";
            break;
        case 2004:
            message = "连接读卡器失败";
            break;
        case 3001:
            message = "口令类型错误";
            break;
        case 3002:
            message = "口令错误，未通过验证";
            break;
        case 3003:
            message = "口令长度错误，应该为8～16字节"; 
            break;
        case 3004:
            message = "口令被锁定";
            break;
        case 4001:
            message = "文件不存在";
            break;
        case 4002:
            message = "文件已存在";
            break;
        case 4003:
            message = "文件类型错";
            break;
        case 4004:
            message = "文件偏移错";
            break;
        case 4005:
            message = "已达文件最大数";
            break;
        case 4006:
            message = "文件控制信息错误";
            break;
        case 4007:
            message = "文件标识与文件类型不匹配";
            break;
        case 4008:
            message = "数据超过文件设定长度";
            break;
        case 4009:
            message = "分配的空间不足";
            break;
        case 4010:
            message = "文件名错误";
            break;
        case 5001:
            message = "密钥不匹配";
            break;
        case 5002:
            message = "密钥长度错";
            break;
        case 5003:
            message = "密钥序号错";
            break;
        case 5004:
            message = "密钥不存在";
            break;
        case 5005:
            message = "随机数长度错误";
            break;
        case 5101:
            message = "签名内容长度错";
            break;
        case 6001:
            message = "没有授权";
            break;
        case 6002:
            message = "授权过期";
            break;
        case 6003:
            message = "授权超过续费周期";
            break;
        case 7001:
            message = "TF Card没有找到";
            break;
        case 7002:
            message = "TF Card未初始化";
            break;
        case 7003:
            message = "TF Card写错误";
            break;
        case 7004:
            message = "TF Card读错误";
            break;
        case 7005:
            message = "TF Card超时";
            break;
        case 11001:
            message = "参数无效";
            break;
        case 11002:
            message = "无效证书";
            break;
        case 11003:
            message = "公钥矩阵不匹配";
            break;
        case 11004:
            message = "算法无效";
            break;
        case 11005:
            message = "无效密文数据";
            break;
        case 11006:
            message = "打开文件失败";
            break;
        case 11007:
            message = "文件已经存在";
            break;
        case 11008:
            message = "矩阵文件不存在";
            break;
        case 11009:
            message = "删除文件错误";
            break;
        case 11010:
            message = "文件重命名错误";
            break;
        case 12001:
            message = "申请内存失败";
            break;
        case 12002:
            message = "CPK版本错误";
            break;
        case 12003:
            message = "数据长度错误";
            break;
        case 12004:
            message = "摘要信息长度错误";
            break;
        case 12005:
            message = "格式转换错误";
            break;
        case 12006:
            message = "消息码认证失败";
            break;
        case 12007:
            message = "新建证书结构对象失败";
            break;
        case 12008:
            message = "内存溢出或分配的内存太小";
            break;
        case 13001:
            message = "得到映射算法错误";
            break;
        case 13002:
            message = "得到私钥失败";
            break;
        case 13003:
            message = "得到加密算法错误";
            break;
        case 13004:
            message = "得到交换密钥失败";
            break;
        case 14001:
            message = "数字摘要运算错误";
            break;
        case 14002:
            message = "加密失败";
            break;
        case 14003:
            message = "解密失败";
            break;
        case 14004:
            message = "签名失败";
            break;
        case 14005:
            message = "验证签名失败";
            break;
        case 14006:
            message = "伴随公钥错误";
            break;
        case 14007:
            message = "伴随签名验证失败";
            break;
        case 14008:
            message = "非指定的收件人";
            break;
        case 14009:
            message = "矩阵标识错误";
            break;
        case 14010:
            message = "加密文件版本错误";
            break;
        case 15001:
            message = "大整数类型转换错误";
            break;
        case 15002:
            message = "新建大整数失败";
            break;
        case 15003:
            message = "生成随机大整数失败";
            break;
        case 15004:
            message = "大整数求逆失败";
            break;
        case 16001:
            message = "椭圆曲线点格式错误";
            break;
        case 16002:
            message = "椭圆曲线点格式转换失败";
            break;
        case 16003:
            message = "新建椭圆曲线点失败";
            break;
        case 16004:
            message = "点乘失败";
            break;
        case 16005:
            message = "得到order失败";
            break;
        case 16006:
            message = "得到EC_GROUP错误";
            break;
        case 16007:
            message = "新建椭圆曲线KEY失败";
            break;
        case 16008:
            message = "EC_KEY参数设置失败";
            break;
        case 16009:
            message = "EC_DSA签名长度错误";
            break;
        case 16010:
            message = "椭圆曲线不同";
            break;
        // Any code without a case, including 0, negative values and gaps such as 1005, lands here;
        // the number is appended in parentheses, so 1005 yields the fallback text ending in
        // (1005).
        default:
            message = "其它类型错误(" + errcode + ")";
            break;
        }
        return message;
    }
}
