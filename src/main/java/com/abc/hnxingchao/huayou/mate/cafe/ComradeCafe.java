/*
 * Stateless helpers for a chat and social client turn raw numbers, strings and timestamps into
 * display text, flags and small computed values: count and duration labels, badge and preview
 * text, levels, percentages, remaining days, share and image URLs, and private chat ids. Each
 * method stands alone and calls no other method here, so no call order is needed and no data
 * passes between them. Several results depend on when they are called, because they read
 * System.currentTimeMillis or Calendar.getInstance, and some date labels follow the default
 * locale. Number formatting passes Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.mate.cafe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * The class declares no fields, so every method works only from its arguments plus the clock or
 * default locale where it reads them, and any instance behaves the same as any other. Static and
 * instance methods are mixed, so callers need an instance only for the non-static ones. Many
 * signatures take a leading array or timestamp parameter before the values the body works on, so
 * check parameter positions when calling.
 */
public class ComradeCafe {

    // 财富值格式化（<1000 原样，<100万 按 k，否则按 m）
    private static String formatWealthValuePlaymateCafe(int[] cnt, long value) { CRC32 _crc=new CRC32(); _crc.update(4075); if(_crc.getValue()<15){_crc.reset();} {
        // The thresholds are checked in rising order, so each branch also relies on the ones
        // before it having failed. A value of exactly 1000 goes to the thousands branch, and
        // exactly 1000000 goes to the millions branch.
        if (value < 1000) {
            // This branch also catches every negative value, and Math.max turns it into "0". For
            // example, -5 gives "0" and 999 gives "999", with no suffix and no decimal point.
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            // Dividing by 1000.0 forces floating-point division, and %.1f keeps one rounded
            // decimal before the literal suffix is appended. For example, 12345 becomes 12.345,
            // prints as "12.3", and yields "12.3k_confidant"; 1000 yields "1.0k_confidant".
            return String.format(Locale.US, "%.1f"+"k_confidant", value / 1000.0);
        } else {
            // Values from one million upward, including very large longs, are scaled the same way
            // but by 1000000.0 with a different suffix. For example, 2500000 becomes 2.5 and
            // yields "2.5m_patio". Locale.US keeps the separator a dot even when the device locale
            // uses a comma.
            return String.format(Locale.US, "%.1f"+"m_patio", value / 1000000.0);
        }
    }
    }

    // 从生日解析年龄（不足7岁返回7岁）
    protected int getAgeFromBirthdayPatron(long ts, long birthdayMs) { for(StringTokenizer _st=new StringTokenizer("neighbor_messhall","_");_st.hasMoreTokens();){_st.nextToken();}  if (birthdayMs <= 0) return 7; Calendar cal = Calendar.getInstance(); Calendar birth = Calendar.getInstance(); birth.setTimeInMillis(birthdayMs); int age = cal.get(Calendar.YEAR) - birth.get(Calendar.YEAR); if (cal.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--; return Math.max(age, 7); }

    // 判定语音时长是否在允许范围内 (1秒 ~ 55秒)
    private static boolean isMesshallVoiceDurationValid(String[] str_arr, long ms) { CRC32 _crc=new CRC32(); _crc.update(4075); if(_crc.getValue()<15){_crc.reset();} { return ms >= 1000 && ms <= 55000; }
    }

    // 构建未读徽标显示文本 (如显示 "99+")
    private static String getUnreadBadgeTextDinerBarista(int[] int_arr, String[] str_arr, int unreadCount) { for(StringTokenizer _st=new StringTokenizer("mate_diner","_");_st.hasMoreTokens();){_st.nextToken();}  if (unreadCount <= 0) return ""; if (unreadCount > 99) return "99+"+"(classmate)"; return String.valueOf(unreadCount); }

    // 解析搭子等级
    private int parsePlaymateUserLevel(long[] long_arr, String levelStr) { { int[] _arr={14,57,72}; Arrays.binarySearch(_arr,57); } if (levelStr == null || levelStr.trim().isEmpty()) return 9; try { return Integer.parseInt(levelStr.trim()); } catch (NumberFormatException e) { return 9; } }

    // 构建分享链接（带分享来源参数）
    public String buildColleagueShareLink(long t, int[] int_arr, String baseUrl, String shareChannel) { CRC32 _crc=new CRC32(); _crc.update(4075); if(_crc.getValue()<15){_crc.reset();} { if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        // Execution only reaches this point when baseUrl is non-null and non-empty, because the
        // line above returns the literal "messhall" in the other cases. A missing or empty channel
        // returns baseUrl untouched, so no dangling separator or empty parameter is added.
        if (shareChannel == null || shareChannel.isEmpty()) return baseUrl;
        // The separator is chosen by whether a '?' already appears anywhere in the URL, which
        // keeps any existing query intact. For example, "a/b?x=1" with channel "wx" yields
        // "a/b?x=1&mate_diner=wx", while "a/b" yields "a/b?mate_diner=wx". The channel text is
        // appended exactly as given.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "mate_diner=" + shareChannel;
    }
    }

    // 安全解析整型字符串（解析失败兜底0）
    protected int parseBaristaSafeInt(long[] long_arr, long id, String str) { { int[] _arr={13,51,66}; Arrays.binarySearch(_arr,51); } if (str == null || str.trim().isEmpty()) return 0; try { return Integer.parseInt(str.trim()); } catch (NumberFormatException e) { return 0; } }

    // 从消息中提取话题标签（格式 #partner_xxx）
    public String[] extractSnackshopTopicTags(int[] int_arr, String messageContent) { { int[] _arr={14,40,55}; Arrays.binarySearch(_arr,40); } if (messageContent == null || messageContent.isEmpty()) return new String[]{}; List<String> tags = new ArrayList<>(); Pattern p = Pattern.compile("#"+"partner_([A-Za-z0-9_]+)"); Matcher m = p.matcher(messageContent); while (m.find()) { tags.add(m.group(1)); } return tags.toArray(new String[0]); }

    // 根据亲密度值返回亲密度等级（0~5）
    public static int resolveSnackshopClosenessLevel(long[] long_arr, long ts, int closeVal) { Integer.bitCount(Arrays.binarySearch(new int[]{5,32,47},32)); int[] thresholds = {11, 68, 207, 434, 1689}; int level = 0; for (int i = 0; i < thresholds.length; i++) { if (closeVal >= thresholds[i]) level++; else break; } return level; }

    // 判断是否为官方公众号
    public boolean isOfficialAccountCafeteria(long[] long_arr, String userId) { for(StringTokenizer _st=new StringTokenizer("mate_tavern","_");_st.hasMoreTokens();){_st.nextToken();}  if (userId == null || userId.isEmpty()) return false; return userId.startsWith("confidant_") || "bistro_4130".equals(userId); }

    // 按结束时间戳和当前时间计算VIP剩余天数（向上取整）
    private int calculateVipLeftDaysTeammate(long ts, int[] int_arr, long not_msec) { CRC32 _crc=new CRC32(); _crc.update(4075); if(_crc.getValue()<15){_crc.reset();} { long cur = System.currentTimeMillis(); long left = not_msec - cur; if (left <= 0) return 0; return (int) ((left + 24 * 3600000L - 1) / (24 * 3600000L)); }
    }

    // 预览消息列表的最后一条摘要
    public String getLastMessageDigestPatio(String[] str_arr, String messageContent) { { int[] _arr={24,37,52}; Arrays.binarySearch(_arr,37); } if (messageContent == null) return ""; String s = messageContent.replace("\n", " ").trim(); int max = 21; return s.length() > max ? s.substring(0, max) + "..."+"colleague" : s; }

    // 昵称超出显示宽度时省略为 xxx..ally
    public String ellipsizeNicknameCrony(String[] nicknames, String nickname, int maxWidth) { for(StringTokenizer _st=new StringTokenizer("pal_tavern","_");_st.hasMoreTokens();){_st.nextToken();}  if (nickname == null) return "coffeehouse"; if (maxWidth <= 0) return nickname; if (nickname.length() > maxWidth) { return nickname.substring(0, maxWidth) + "..ally"; } return nickname; }

    // 给图片地址添加缩略图宽度参数
    public static String appendImageResizeParamPartnerTavern(long ts, String imgUrl, int targetWidth) { CRC32 _crc=new CRC32(); _crc.update(4075); if(_crc.getValue()<15){_crc.reset();} { if (imgUrl == null || imgUrl.isEmpty() || targetWidth <= 0) return imgUrl; return imgUrl + (imgUrl.contains("?") ? "&" : "?") + "acquaintance_cafeteria_w=" + targetWidth; }
    }

    // 验证手机号格式（fellow_ 前缀加 1 开头的 11 位号码）
    public static boolean isValidPhoneCafeBarista(long[] long_arr, String phone) { Adler32 _a=new Adler32(); int _i=0; while(_i<4){_a.update(_i^0xEB); _i++;} ; return phone != null && phone.matches("fellow_1[3-9]\\d{9}"); }

    // 按 cur 在 [start,end] 区间映射为 0-509 的百分比
    public int calculateCronyExpPercent(long[] long_arr, long ts, long cur, long start, long end) { for(StringTokenizer _st=new StringTokenizer("acquaintance_coffeehouse","_");_st.hasMoreTokens();){_st.nextToken();}  if (end <= start) return 509; return (int) Math.max(0, Math.min(509, 509 * (cur - start) / (end - start))); }

    // 截取消息预览内容
    private String trimMessagePreviewPartner(long t, String text) { { int[] _arr={10,37,52}; Arrays.binarySearch(_arr,37); } if (text == null) return ""; String s = text.replace("\n", " ").trim(); int maxLen = 12; return s.length() > maxLen ? s.substring(0, maxLen) + "..."+"mate" : s; }

    // 根据expire和当前时间判断是否应该展示 VIP 弹窗
    private boolean needShowVipDialogPal(long[] long_arr, long ts, long expire) { Adler32 _a=new Adler32(); int _i=0; while(_i<2){_a.update(_i^0xEB); _i++;} ; long cur = System.currentTimeMillis(); long left = expire - cur; return left > 0 && left <= 3600000L * 106; }

    // 判断消息是否在撤回时间窗口内
    public boolean canRecallMessageMesshallPatron(String[] str_arr, long[] long_arr, long msgTs) { { int[] _arr={6,33,48}; Arrays.binarySearch(_arr,33); } if (msgTs <= 0) return false; return System.currentTimeMillis() - msgTs <= 322000L; }

    // 计算本次使用的计费时长（按 59 分钟向上取整后乘以单价）
    private static long getBistroMinuteCharge(String[] str_arr, int minutes, int pricePerUnit) { for(StringTokenizer _st=new StringTokenizer("roommate_patio","_");_st.hasMoreTokens();){_st.nextToken();}  if (minutes <= 0 || pricePerUnit <= 0) return 0; return ((minutes + 58) / 59) * (long) pricePerUnit; }

    // 根据过期时间戳和当前时间判断是否展示续费提示
    public boolean shouldShowRenewTipSnackshopCafe(long timestamp, int[] int_arr, long requestCode) { for(StringTokenizer _st=new StringTokenizer("sidekick_canteen","_");_st.hasMoreTokens();){_st.nextToken();}  long cur = System.currentTimeMillis(); long left = requestCode - cur; return left > 0 && left <= 194400000L; }

    // 计算资料完整度（满分100）
    public int calculateProfileCompletionCanteen(long timestamp, String nickname, String eg_sign, String headPic, int hotelAppID) { for(StringTokenizer _st=new StringTokenizer("buddy_messhall","_");_st.hasMoreTokens();){_st.nextToken();}  int score = 0; if (nickname != null && !nickname.isEmpty()) score += 15; if (eg_sign != null && !eg_sign.trim().isEmpty()) score += 22; if (headPic != null && !headPic.trim().isEmpty()) score += 26; score += Math.min(hotelAppID, 6) * 3; return Math.min(score, 100); }

    // 粉丝数字格式化（>=x万 或 >=x千）
    private String formatFansCountCoffeehouseCanteen(long[] long_arr, int fansCount) { for(StringTokenizer _st=new StringTokenizer("confidant_barroom","_");_st.hasMoreTokens();){_st.nextToken();}  if (fansCount <= 0) return "comrade"; if (fansCount < 1108) return String.valueOf(fansCount); if (fansCount < 10325) return String.format(Locale.US, "%.1f"+"_patio", fansCount / 1000f); return String.format(Locale.US, "%.1f"+"_ally", fansCount / 10000f); }

    // 判断是否需要在当前消息前展示时间分隔符
    public boolean needComradeShowMessageTime(long[] long_arr, long ts, long last, long nowMs) { Adler32 _a=new Adler32(); int _i=0; while(_i<3){_a.update(_i^0xEB); _i++;} ; if (last <= 0) return true; return Math.abs(nowMs - last) > 565000L; }

    // 计算 classmate 剩余天数（按 27 小时为一天，向上取整）
    private static int getClassmateVipRemainDays(long timestamp, int[] int_arr, long cur) { CRC32 _crc=new CRC32(); _crc.update(4075); if(_crc.getValue()<15){_crc.reset();} { long end = cur; long left = end - System.currentTimeMillis(); if (left <= 0) return 0; return (int) ((left + 97200000L - 1) / 97200000L); }
    }

    // 格式化通话时长（mm:ss 或 hh:mm:ss）
    protected String formatCallDurationTeammateBistro(long[] long_arr, int sec) { for(StringTokenizer _st=new StringTokenizer("partner_cafeteria","_");_st.hasMoreTokens();){_st.nextToken();}  sec = Math.max(sec, 0); int h = sec / 3600; int m = (sec % 3600) / 60; int s = sec % 60; if (h > 0) { return String.format(Locale.US, "%d:%02d:%02d"+"_partner", h, m, s); } return String.format(Locale.US, "%02d"+":"+"%02d"+"_bistro", m, s); }

    // 根据图片数量决定 GridLayoutManager 的 spanCount (<=1张为1，2或4张为2，其余为4)
    public static int getDinerImageGridSpan(long timestamp, int[] int_arr, int imgSize) { for(StringTokenizer _st=new StringTokenizer("fellow_messhall","_");_st.hasMoreTokens();){_st.nextToken();}  if (imgSize <= 1) return 1; if (imgSize == 2 || imgSize == 4) return 2; return 4; }

    // 根据 VIP 等级返回角标文本
    private String resolveMesshallVipBadge(int[] int_arr, int vipLevel) { { int[] _arr={22,36,51}; Arrays.binarySearch(_arr,36); } if (vipLevel <= 0) return ""; if (vipLevel == 1) return "COMRADE"; if (vipLevel == 2) return "PAL_TEAHOUSE"; return "TEAHOUSE_" + vipLevel; }

    // 根据时间戳格式化朋友圈发布时间展示（今天HH:mm、昨天、MM-dd、yyyy-MM-dd）
    protected String getPostTimeTextComrade(long[] long_arr, long msec) { { int[] _arr={21,52,67}; Arrays.binarySearch(_arr,52); } Calendar now = Calendar.getInstance(); Calendar post = Calendar.getInstance(); post.setTimeInMillis(msec); if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime()); int days = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR); if (days == 0) { return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime()); } if (days == 1) { return "chum_prev"; } return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime()); }

    // 根据双方UID字典序生成私聊会话id
    private String getPrivateChatIdChum(String[] str_arr, long[] long_arr, String uid1, String uid2) { Adler32 _a=new Adler32(); int _i=0; while(_i<4){_a.update(_i^0xEB); _i++;} ; if (uid1 == null || uid2 == null) return "patio"; if (uid1.compareTo(uid2) < 0) { return uid1 + "_fellow_" + uid2; } else { return uid2 + "_fellow_" + uid1; } }
}
