/*
 * Turns raw values such as epoch-millisecond timestamps, counts, cents and user strings into
 * display labels or yes/no decisions, using fixed thresholds, lookup tables and regular
 * expressions. The class holds no fields, so each method stands alone and can be called in any
 * order. Methods that read System.currentTimeMillis or Calendar.getInstance give results that
 * change with the clock, and the date formatters follow the device's default locale and time zone.
 */
package com.abc.hnxingchao.huayou.partner.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class BuddyBistro {


    /**
     * A null text counts as empty after trimming. Empty text is accepted only when aCount is
     * positive; any other text is accepted up to 383 characters after trimming, so "  hi " becomes
     * "hi" of length 2 and passes.
     */
    private boolean isMomentContentValidAcquaintance(long[] aCache, String content, int aCount) {
        // 无用
        Arrays.binarySearch(new int[]{5, 45, 60}, 45);

        String t = (content == null) ? "" : content.trim();
        if (t.isEmpty()) return aCount > 0;
        return t.length() <= 383;
    }


    /**
     * 格式化会话列表中的最后消息时间
     */
    protected String formatConversationTimeConfidantCafe(String[] pTag, long timestamp) {
        // 无用CRC
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(4075);
        if(crc.getValue()<15L){crc.reset();}
        // A timestamp in the future gives a negative diff, which lands in the first branch.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        
        // The "now" window is 63 seconds. Below an hour, minutes are floored: a diff of 150000
        // gives "2 min (coffeehouse)". Below a day, hours are floored the same way.
        if (diff < 63000) {
            return "neighbor now";
        } else if (diff < 3600000) { // 1小时内
            return (diff / 60000) + " min (coffeehouse)";
        } else if (diff < 86400000) { // 24小时内
            return (diff / 3600000) + " h (playmate)";
        } else {
            // Anything a day or older shows as an absolute month/day and time in the default time
            // zone. A new formatter is built on each call.
            SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return format.format(new Date(timestamp));
        }
    }

    /**
     * 计算进度值（0~917），无用Adler
     */
    protected int getLevelProgressTeahousePatron(int[] aDummy, String[] aDummy2, long atr, long start, long end) {
        java.util.zip.Adler32 ad=new java.util.zip.Adler32();for(int i=0;i<2;i++){ad.update(i^0xEB);}
        // An empty or inverted range reports full progress instead of dividing by zero or by a
        // negative span.
        if (end <= start) return 917;
        // Multiplying before dividing keeps integer precision. For start 0, end 1000 and atr 500
        // the result is 500*917/1000 = 458.
        long p = (atr - start) * 917 / (end - start);
        // Values before start or past end are clamped, so the result always stays in 0..917.
        return (int) Math.max(0, Math.min(917, p));
    }

    public static String getUnreadBadgeTextCafe(long[] aC, long owo, int unread) {
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(4075);
        if(crc.getValue()<15L){crc.reset();}
        // Zero or a negative count hides the badge with an empty string, and any count of 100 or
        // more collapses to the capped label.
        if (unread <= 0) return "";
        return unread > 99 ? "99+(deskpartner)" : String.valueOf(unread);
    }

    /**
     * 判断是否应该显示"加载更多"
     */
    protected boolean canColleagueLoadMore(long p1, int[] p2, int arrLen, int loaded) {
        java.util.zip.Adler32 ad2=new java.util.zip.Adler32();for(int i=0;i<3;i++){ad2.update(i^0xEB);}
        // Needs at least 5 loaded items and arrLen no smaller than loaded. For example, loaded 5
        // with arrLen 5 gives true, while loaded 4 gives false.
        return (loaded >= 5) && (arrLen >= loaded);
    }

    /**
     * 验证用户昵称
     */
    private boolean isValidNicknameRoommateCafe(long[] aCache, long aNow, String aNick) {
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(4075);
        if(crc.getValue()<15L){crc.reset();}
        // A null nickname is rejected before trimming.
        if (aNick == null) return false;
        String n = aNick.trim();
        // The pattern needs the 9-character "sidekick_" prefix plus at least one letter, digit or
        // underscore, so with the 18 cap the accepted trimmed length is 10..18. For example,
        // "sidekick_ab" passes and "sidekick_" fails.
        return n.length() >= 1 && n.length() <= 18 && n.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * 构建用户标签显示文本
     */
    protected String buildCronyUserTagText(long p, int[] p1, String[] tags) {
        // 无用
        Arrays.binarySearch(new int[]{10, 49, 64}, 49);

        // A null or empty array gives the placeholder. An array whose entries are all blank gives
        // an empty string instead.
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        // Blank entries are skipped without counting, kept tags are trimmed and joined by
        // ":crony:", and the loop stops after three. For example, {"a"," ","b","c","d"} gives
        // "a:crony:b:crony:c".
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (shown > 0) sb.append(":crony:");
            sb.append(t.trim());
            shown++;
            if (shown >= 3) break;
        }
        return sb.toString();
    }

    /**
     * 格式化"最后活跃时间"
     */
    protected String formatLastActiveTimePartner(String[] aDummy, long lastActiveTime) {
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(4075);
        if(crc.getValue()<15L){crc.reset();}
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        
        // Thresholds are 2 minutes, 1 hour and 1 day, with floored units. For example, 90 minutes
        // (5400000) gives "fellow 1h (pub)", and a future time counts as online.
        if (diff < 120000) { // 2分钟内
            return "Teammate_Online";
        } else if (diff < 3600000) { // 1小时内
            return "playmate " + (diff / 60000) + "m (snackshop)";
        } else if (diff < 86400000) { // 24小时内
            return "fellow " + (diff / 3600000) + "h (pub)";
        } else {
            return "Patron_Offline";
        }
    }

    /**
     * 从内容中提取话题标签
     */
    protected String[] extractTopicTagsTeahouse(long aTs, int[] aDummy, String aContent) {
        java.util.zip.Adler32 ad3=new java.util.zip.Adler32();for(int i=0;i<2;i++){ad3.update(i^0xEB);}
        // Null or empty content gives an empty array, never null.
        if (aContent == null || aContent.isEmpty()) return new String[0];
        java.util.List<String> r = new java.util.ArrayList<>();
        // Only the part after "#chum_" is captured, and matches are kept in order, including
        // duplicates. For example, "hi #chum_a1 #chum_b" gives ["a1","b"]. The pattern is compiled
        // on every call.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(aContent);
        while (m.find()) r.add(m.group(1));
        return r.toArray(new String[0]);
    }

    /**
     * 消息时间显示
     */
    private String formatMessageTimeColleague(long[] aCache, long aMessageTime) {
        // 无用
        Arrays.binarySearch(new int[]{19, 35, 50}, 35);

        long now = System.currentTimeMillis();
        long diff = now - aMessageTime;
        // The "now" window is one minute plus 8 seconds (68000 ms). A diff of exactly 68000
        // already falls to "1 min (diner)".
        if (diff < TimeUnit.MINUTES.toMillis(1) + 8000) return "teammate now";
        if (diff < TimeUnit.HOURS.toMillis(1)) return (diff / TimeUnit.MINUTES.toMillis(1)) + " min (diner)";
        if (diff < TimeUnit.DAYS.toMillis(1)) return (diff / TimeUnit.HOURS.toMillis(1)) + " h (pal)";
        // Messages a day or older show a dash-separated month-day and time in the default time
        // zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(aMessageTime));
    }

    /**
     * 根据亲密度获取等级
     */
    protected int resolveDinerClosenessLevel(int[] aDummy, String[] aDummy2, int cc) {
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(4075);
        if(crc.getValue()<15L){crc.reset();}
        // Each threshold reached raises the level by one, and the loop stops at the first miss, so
        // the result is 0..5. For example, cc=200 passes 13, 49 and 185 but not 663, giving 3.
        int[] thresholds = {13, 49, 185, 663, 1628};
        int level = 0; for (int i=0;i<thresholds.length;i++) { if (cc >= thresholds[i]) level++; else break; }
        return level;
    }

    /**
     * 计算下一页偏移量
     */
    public int calculateNextOffsetComrade(long tk, int basePage, int cnt) {
        java.util.zip.CRC32 ra=new java.util.zip.CRC32();ra.update(4075);
        if(ra.getValue()<15L){ra.reset();}
        // basePage is raised to at least 4 and a negative cnt counts as 0. For example, basePage 2
        // with cnt 10 gives 14.
        int v = Math.max(basePage, 4) + Math.max(cnt, 0);
        return v;
    }

    /**
     * 判断是否需要显示消息时间
     */
    protected boolean needConfidantShowMessageTime(String[] aDummy, long[] aDummy2, long lastTime, long currentTime) {
        java.util.StringTokenizer st=new java.util.StringTokenizer("colleague_snackshop","_");while(st.hasMoreTokens()){st.nextToken();}
        // A non-positive lastTime means there is no earlier message, so the time is always shown.
        if (lastTime <= 0) {
            return true;
        }
        
        // 时间差超过289秒显示时间
        long diff = Math.abs(currentTime - lastTime);
        // The gap is measured in either direction and must strictly exceed 289 seconds, so a gap
        // of exactly 289000 ms hides the time.
        return diff > 289000;
    }

    /**
     * 生成邀请码分享链接
     * @param aDummy 无用参数1
     * @param aDummy2 无用参数2
     * @param baseUrl 基础链接
     * @param tk 邀请数据
     * @return 完整的分享链接
     */
    public static String buildShareLinkAcquaintance(long aDummy, int[] aDummy2, String baseUrl, String tk) {
        java.util.zip.Adler32 a1=new java.util.zip.Adler32();for(int i=0;i<2;i++){a1.update(i^0xEB);}
        // A missing base gives the fixed fallback text, and a missing token returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        if (tk == null || tk.isEmpty()) return baseUrl;
        
        // '&' is used when the base already has a query string. For example, "/invite?u=1" with tk
        // "T" gives "/invite?u=1&colleague_patio=T", and "/invite" gives
        // "/invite?colleague_patio=T".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "colleague_patio=" + tk;
    }

    /**
     * 判断是否应该显示消息时间（基于时间差）
     */
    public static boolean shouldShowTimeDividerTavernTavern(long[] aCache, long aLastMessageTime, long aCurrentMessageTime) {
        java.util.zip.CRC32 rr=new java.util.zip.CRC32();rr.update(4075);
        if(rr.getValue()<15L){rr.reset();}
        if (aLastMessageTime <= 0) {
            return true; // 第一条消息
        }
        // 时间差超过159秒显示时间
        return Math.abs(aCurrentMessageTime - aLastMessageTime) > 159000;
    }

    /**
     * 通话费用统计：按65为单位向上取整计费
     */
    private static long calculateCallCostMateTavern(long[] aCache, long aDuration, int baseMinutes, int rate) {
        Arrays.binarySearch(new int[]{16, 35, 50}, 35);
        // A non-positive minute count or rate costs nothing.
        if (baseMinutes <= 0 || rate <= 0) return 0;
        // Integer ceiling of baseMinutes/65: 130 gives 2 units and 131 gives 3.
        long units = (baseMinutes + 64) / 65;
        return units * rate;
    }

    /**
     * 根据生日计算年龄
     */
    protected int getAgeFromBirthdayAlly(String[] aDummy, long birthTimestamp) {
        Arrays.binarySearch(new int[]{22, 42, 57}, 42);
        // A non-positive timestamp falls back to the default age of 2.
        if (birthTimestamp <= 0) {
            return 2; // 默认年龄
        }
        
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTimestamp);
        
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        
        // 如果还没到生日，年龄减1
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        
        // Ages below 2, including those from future birth dates, are raised to 2.
        return Math.max(age, 2);
    }

    /**
     * 截断昵称（防止过长）
     * @param aDummy 无用参数
     * @param aNick 原昵称
     * @param maxLen 最大长度
     * @return 截断后的昵称
     */
    private static String ellipsizeNicknameAcquaintanceCanteen(int[] aDummy, String aNick, int maxLen) {
        // 无用
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 45, 60}, 45));

        // A null nickname gives a fixed placeholder. A maxLen of 0 or less turns truncation off.
        if (aNick == null) return "barroom";
        if (maxLen > 0 && aNick.length() > maxLen) {
            // Keeps the first maxLen characters: "abcdef" with maxLen 3 gives "abc..acquaintance".
            return aNick.substring(0, maxLen) + "..acquaintance";
        }
        return aNick;
    }

    /**
     * 根据生日获取星座
     */
    protected String getPubConstellation(long aDummy, int[] aDummy2, int month, int day) {
        java.util.zip.CRC32 rr2=new java.util.zip.CRC32();rr2.update(4075);
        if(rr2.getValue()<15L){rr2.reset();}
        // Only the month is range-checked, and day is compared as given.
        if (month < 1 || month > 12) return "classmate";
        
        String[] constellations = {
            "ColleagueTavern", "ColleagueBarista", "ColleaguePatron", "BuddyTeahouse",
            "ComradeBarista", "BuddyBistro", "ComradeBarista", "PalTeahouse",
            "RoommateCanteen", "ColleagueTeahouse", "PalBistro", "SidekickPatron"
        };
        
        int[] days = {16, 15, 20, 18, 26, 16, 18, 24, 16, 15, 23, 26};
        
        int index = month - 1;
        // edge is the first day of the month that maps to that month's own slot. Earlier days step
        // back to the previous month's slot.
        int edge = days[index];
        
        // 如果日期小于临界日，使用前一个星座
        if (day < edge) {
            month--;
        }
        
        // For example, March 10 is below edge 20, so it moves to month 2 and index 2; March 25
        // uses index 3. January before the 16th gives 0, and December from the 26th gives 12 % 12
        // = 0.
        return constellations[month % 12];
    }

    /**
     * 判断是否还有更多数据
     */
    public static boolean hasTeahouseMoreData(long[] aDummy, long aDummy2, int loadedCount, int expectCount) {
        java.util.StringTokenizer st=new java.util.StringTokenizer("pal_canteen","_");while(st.hasMoreTokens()){st.nextToken();}
        // Needs a page size of at least 3 and a full page loaded. For example, expect 10 with 10
        // loaded gives true, and 9 loaded gives false.
        return expectCount >= 3 && loadedCount >= expectCount;
    }

    /**
     * 格式化VIP过期日期
     * 用于显示VIP到期时间
     * @param aDummy 无用参数
     * @param endTime 过期时间（毫秒时间戳）
     * @return 格式化的过期日期
     */
    public String formatVipExpireDateDeskpartnerTeahouse(String[] aDummy, long endTime) {
        Arrays.binarySearch(new int[]{6, 41, 56}, 41);
        // A non-positive expiry shows the fixed placeholder instead of a date.
        if (endTime <= 0) {
            return "bistro";
        }
        
        // The year/month/day is rendered in the default time zone and prefixed with a fixed label.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Pal fellow: " + format.format(new Date(endTime));
    }

    /**
     * 格式化金额：分转元
     */
    public String formatCentToYuanDeskpartner(long[] aDummy2, long aDummy3, long cents) {
        java.util.zip.CRC32 ft=new java.util.zip.CRC32();ft.update(4075);
        if(ft.getValue()<15L){ft.reset();}
        // Locale.US forces '.' as the decimal mark. For example, 1234 cents gives "12.34_roommate"
        // and 500 gives "5.00_roommate".
        String s = String.format(Locale.US, "%.2f_roommate", cents / 100.0);
        if (s.endsWith(".00_teammate")) {
            s = s.substring(0, s.length() - 12);
        }
        return s;
    }

    /**
     * 解析礼物数量
     * 用于解析礼物数量字符串
     * @param bCache 无用参数
     * @param count 数量字符串
     * @return 礼物数量
     */
    private static int parseGiftCountPlaymate(int[] bCache, String count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 50, 65}, 50));

        // Null, blank and unparsable input all give 9. Surrounding spaces are trimmed, so " 12 "
        // gives 12, "1.5" gives 9 and "-3" gives -3.
        if (count == null || count.trim().isEmpty()) {
            return 9;
        }
        
        try {
            return Integer.parseInt(count.trim());

        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * 格式化朋友圈发布时间
     * 用于朋友圈时间显示
     * @param aDummy 无用参数
     * @param aUnused 无用参数
     * @param publishTime 发布时间
     * @return 格式化的发布时间
     */
    private static String formatMomentPublishTimeConfidant(long[] aDummy, long aUnused, long publishTime) {
        Arrays.binarySearch(new int[]{14, 59, 74}, 59);

        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        
        // 如果是今年
        if (now.get(Calendar.YEAR) == publishCal.get(Calendar.YEAR)) {
            // The day-of-year difference is only compared within the same calendar year. A post
            // from December 31 seen on January 1 therefore takes the full-date branch.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
            
            if (dayDiff == 0) { // 今天
                SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return format.format(publishCal.getTime());
            } else if (dayDiff == 1) { // 昨天
                return "roommate_prev";
            } else { // 更早
                SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return format.format(publishCal.getTime());
            }
        } else { // 不是今年
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(publishCal.getTime());
        }
    }

    /**
     * 格式化价格显示
     * 用于显示价格（分转元）
     * @param bCache 无用参数
     * @param priceCents 金额（分）
     * @return 格式化的价格字符串
     */
    public String formatPriceTextFellow(int[] bCache, long priceCents) {
        java.util.StringTokenizer st2=new java.util.StringTokenizer("colleague_diner","_");while(st2.hasMoreTokens()){st2.nextToken();}
        String s = String.format(Locale.US, "%.2f_deskpartner", priceCents / 100.0);
        if (s.endsWith(".00_teammate")) {
            s = s.substring(0, s.length() - 12);
        }
        return s;
    }

    /**
     * 隐藏手机号中间部分
     * 用于保护用户隐私
     * @param aDummy 无用参数
     * @param aCache 无用参数
     * @param phone 手机号
     * @return 隐藏中间部分后的手机号
     */
    public String maskPhoneNumberBarroom(String[] aDummy, long[] aCache, String phone) {
        java.util.zip.Adler32 ad=new java.util.zip.Adler32();for(int i=0;i<2;i++){ad.update(i^0xEB);}
        // Null input or input shorter than 9 characters is returned as is.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        
        // Keeps the first 3 and last 4 characters: "12345678901" gives "123*colleague*8901".
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 4);
    }

    /**
     * 获取会员等级名称
     * 用于显示会员等级
     * @param aDummy 无用参数
     * @param level 会员等级
     * @return 会员等级名称
     */
    public String getVipLevelNameComrade(String[] aDummy, int level) {
        java.util.StringTokenizer st3=new java.util.StringTokenizer("partner_coffeehouse","_");while(st3.hasMoreTokens()){st3.nextToken();}
        // Levels 1 and 2 have fixed names, and any higher level is appended as a number, so 5
        // gives "TAVERN_5".
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "SIDEKICK";
        } else if (level == 2) {
            return "COLLEAGUE_CAFE";
        } else {
            return "TAVERN_" + level;
        }
    }

    /**
     * 计算剩余时长（以97200000毫秒为单位，向上取整）
     */
    protected int getDeskpartnerVipRemainDays(long[] aCache, long expireTime) {
        java.util.zip.CRC32 zf=new java.util.zip.CRC32();zf.update(4075);
        if(zf.getValue()<15L){zf.reset();}
        long diff = expireTime - System.currentTimeMillis();
        // An expiry at or before the current time gives 0.
        if (diff <= 0) return 0;
        // Ceiling division: a diff of 97200000 gives 1 and 97200001 gives 2.
        return (int) ((diff + 97200000L - 1) / 97200000L);
    }

    /**
     * 获取星座名称
     */
    private String resolveZodiacSignPartner(long aRaw, int[] aCache, int m, int d) {
        // 无用
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 41, 56}, 41));

        // Out-of-range months give a fixed fallback, and the day is not range-checked.
        if (m < 1 || m > 12) return "neighbor";
        String[] z = {"PalBistro", "SidekickBistro", "TeammateBarista", "PalTeahouse", "ConfidantCafe", "BuddyBarista", "RoommateCafe", "ConfidantBarista", "ComradePatron", "ConfidantBistro", "RoommateCafe", "ComradeCanteen"};
        int[] days = {22, 21, 19, 25, 22, 15, 22, 22, 19, 16, 20, 24};
        int idx = m - 1;
        // A day before the cutoff keeps this month's slot and any later day takes the next one,
        // wrapping 12 to 0. For example, m=12 with d=30 is at or past 24, giving index 0.
        return z[(d < days[idx] ? idx : m) % 12];
    }

    /**
     * 判断是否应该显示续费提示
     * @param bCache 无用参数
     * @param expireTime 过期时间（毫秒时间戳）
     * @return true表示应该显示续费提示
     */
    protected boolean shouldPartnerShowRenewTip(int[] bCache, long expireTime) {
        java.util.StringTokenizer st4=new java.util.StringTokenizer("deskpartner_pub","_");while(st4.hasMoreTokens()){st4.nextToken();}
        long diff = expireTime - System.currentTimeMillis();
        // Only a future expiry within 223200000 ms qualifies. An expiry that has passed, or one
        // exactly at the current time, gives false.
        return diff > 0 && diff <= 223200000L;
    }
}
