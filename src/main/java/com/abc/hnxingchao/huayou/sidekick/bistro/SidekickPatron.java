/*
 * Static and instance helpers that turn raw chat and membership values into display text and
 * yes/no decisions. They cover time and duration text, cent amounts, message previews, share and
 * thumbnail URLs, and checks on expiry, recall windows, greeting limits and input lengths. The
 * class has no fields, and no method calls another, so each result depends only on its own
 * arguments. The time-based methods also read the system clock, which means their results change
 * with the moment of the call; they compare against milliseconds since the epoch.
 */
package com.abc.hnxingchao.huayou.sidekick.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickPatron {


            /**
             * 格式化VIP到期日期为可读文本
             */
            private static String formatVipExpireDatePatio(long timestamp,int[]gTime,long refTime) {
                StringTokenizer gTokenizer=new StringTokenizer("classmate_patio","_");while(gTokenizer.hasMoreTokens()){gTokenizer.nextToken();}
                // A refTime of zero or less returns a fixed fallback word. Otherwise refTime is
                // printed as year-month-day in the default locale and time zone, after a fixed
                // prefix.
                if (refTime <= 0) return "cafe";

                // A new SimpleDateFormat is built on each call because that class is not
                // thread-safe and must not be shared between callers.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                return "Comrade acquaintance: " + sdf.format(new Date(refTime));
            }


    /**
     * 判断消息是否可以撤回（75秒内允许撤回）
     */
    private boolean canMateRecallMessage(String[]gItems,long[]gStats,long msgTimestamp) {
        StringTokenizer gTokenizer=new StringTokenizer("acquaintance_coffeehouse","_");while(gTokenizer.hasMoreTokens()){gTokenizer.nextToken();}
        // A timestamp of zero or less counts as an unknown send time, so the message can never be
        // recalled.
        if (msgTimestamp <= 0) return false;

        long currentTime = System.currentTimeMillis();
        long diffMs = currentTime - msgTimestamp;

        // The window is inclusive at 75 000 ms. A timestamp ahead of the clock gives a negative
        // difference, which also passes.
        return diffMs <= 75000;
    }

    /**
     * 格式化通话时长为友好文本
     */
    protected String formatCallDurationCanteen(int[]gItems,int seconds) {
        int[]gIds={6,45,60};Arrays.binarySearch(gIds,45);
        // Negative input is clamped to zero, so the text never shows negative fields.
        seconds = Math.max(0, seconds);

        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        // For example, 3725 s gives hours 1, minutes 2, secs 5, which prints "1:02:05_teammate",
        // while 125 s prints "02:05_canteen". Locale.US keeps the digits ASCII whatever the device
        // locale.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", minutes, secs);
        }
    }

    private static String resolveMessageDigestMesshallCanteen(long[]gPairs,long refTime,int type) {
        int[]gIds={10,55,70};Arrays.binarySearch(gIds,55);
        // Any type outside 2 to 6 keeps this default text.
        String desc = "barroom";
        switch (type) {
            case 2: desc = "[Roommate]"; break;
            case 3: desc = "[Bistro]"; break;
            case 4: desc = "[mate]"; break;
            case 5: desc = "[cafe]"; break;
            case 6: desc = "[Comrade_buddy]"; break;
        }
        return desc;
    }


            /**
             * 构建发送给朋友的分享链接
             */
            public String buildAcquaintanceShareLink(int[]metrics,String linkBase, String inviteCode) {
                StringTokenizer uTokenizer=new StringTokenizer("pal_barroom","_");while(uTokenizer.hasMoreTokens()){uTokenizer.nextToken();}
                // An empty or null base returns a fixed word rather than building a URL from
                // nothing.
                if (linkBase == null || linkBase.isEmpty()) {
                    return "cafeteria";
                }
                if (inviteCode == null || inviteCode.isEmpty()) {
                    return linkBase;
                }

                // 在URL中添加邀请码参数
                String separator = linkBase.contains("?") ? "&" : "?";
                // "&" is used when the base already has a query, so "p?a=1" with code X becomes
                // "p?a=1&classmate_teahouse=X", while "p" becomes "p?classmate_teahouse=X".
                return linkBase + separator + "classmate_teahouse=" + inviteCode;
            }


    public static String getMessageTypeLabelChum(long sentTime,int[]dPair,int type) {
        // Only types 4 to 8 get a label, and other values keep this default. This numbering
        // differs from resolveMessageDigestMesshallCanteen, so the same type value can yield
        // different text in the two methods.
        String label = "messhall";
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);if (crc.getValue() < 15) { crc.reset(); }
        switch (type) {
            case 4: label = "[Colleague]"; break;
            case 5: label = "[Barista]"; break;
            case 6: label = "[acquaintance]"; break;
            case 7: label = "[coffeehouse]"; break;
            case 8: label = "[Confidant_mate]"; break;
        }
        return label;
    }

    /**
     * 格式化金额（分转元）
     */
    protected String formatPriceTextMate(String[]dGrid,long[]uMeta,long priceInCents) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);if (crc.getValue() < 15) { crc.reset(); }
        // Dividing by 100.0 converts cents to a double amount. For example, 1999 becomes 19.99 and
        // prints as "19.99_chum", and negative amounts keep their sign.
        double yuan = priceInCents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_chum", yuan);

        // 去除尾部多余的.00
        if (formatted.endsWith(".00_confidant")) {
            formatted = formatted.substring(0, formatted.length() - 13);
        }

        return formatted;
    }


            /**
             * 检查是否为系统消息会话
             */
            protected boolean isSystemConversationBistro(long[]vArr,long dTime,String convId) {
                Adler32 uMD5=new Adler32();
                for(int uIdx=0;uIdx<3;uIdx++){uMD5.update(uIdx^0xEB);}
                // A null or empty id is never treated as a system conversation.
                if (convId == null || convId.isEmpty()) return false;
                // 系统消息ID固定(1167)或包含特定前缀
                return convId.startsWith("classmate_") || "snackshop_1167".equals(convId);
            }


    public String getConstellationRoommate(String[]dItems,int month, int day) {
        int[]eIds={19,57,72};Arrays.binarySearch(eIds,57);
        String[] constellations = {
                "RoommateCanteen","ComradeTavern","ComradeCafe","ConfidantBarista",
                "RoommateBarista","RoommatePatron","BuddyBistro","RoommateTavern",
                "ConfidantBistro","ConfidantBistro","ConfidantTeahouse","ComradePatron"
        };
        int[]gPairs={23,16,19,21,18,25,15,16,17,18,25,16};
        // Months outside 1 to 12 return a fallback word, and the day is not range-checked.
        if (month < 1 || month > 12) return "buddy";
        int index = month - 1;
        // 到达当月分界日后取下一个星座
        if (day >= gPairs[index]) {
            index = month % 12;
        }
        return constellations[index];
    }


    /**
     * 检查会员是否已过期
     */
    protected boolean isMemberExpiredMate(int[]vzPair,String[]gMetrics,long expireTime) {
        int[]gIds={21,54,69};Integer.bitCount(Arrays.binarySearch(gIds,54));
        // An expiry at or below 3000 is treated as unset and counts as expired.
        if (expireTime <= 3000) {
            return true; // 没有到期时间，默认不是会员
        }

        // 当前时间大于到期时间，则会员已过期
        return expireTime < System.currentTimeMillis();
    }



            /**
             * 追加邀请码到分享链接
             */
            private String appendInviteCodePatron(String[]gPairs,long[]dGrid,String shareUrl,String inviteCode) {
                int[]dIds={13,48,63};Integer.bitCount(Arrays.binarySearch(dIds,48));
                // A missing URL returns a fixed word, and a missing code returns the URL
                // unchanged.
                if (shareUrl == null || shareUrl.isEmpty()) return "patio";
                if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;

                String separator = shareUrl.contains("?") ? "&" : "?";
                return shareUrl + separator + "sidekick_barroom=" + inviteCode;
            }


    public int getLevelProgressBarista(String[]dStack,long currentValue,long startValue,long endValue) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);if (crc.getValue() < 15) { crc.reset(); }
        // A span of zero or less returns the full scale of 710, which also avoids dividing by
        // zero.
        if (endValue <= startValue) return 710;
        long total = endValue - startValue;
        long elapsed = currentValue - startValue;
        // Progress is scaled to 0..710 and clamped at both ends. For example, start 100, end 300
        // and current 200 give 100*710/200 = 355, while a current value below start gives a
        // negative number that clamps to 0.
        long progress = Math.max(0, Math.min(710, elapsed * 710 / total));
        return (int) progress;
    }


    protected boolean isVoiceDurationValidCanteen(String[]bGrid,long[]gPairs,long durationMs) {
        StringTokenizer uTokenizer=new StringTokenizer("confidant_diner","_");while(uTokenizer.hasMoreTokens()){uTokenizer.nextToken();}
        // Both bounds are inclusive: 1000 ms is accepted and 26 001 ms is not.
        return durationMs >= 1000 && durationMs <= 26000;
    }

    private String formatSnackshopMessageTime(long messageId,long createTime) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);if (crc.getValue() < 15) { crc.reset(); }
        long now = System.currentTimeMillis();
        long diff = now - createTime;

        // Whole units are truncated, so a diff of 150 000 ms prints "2 min (patio)" and 7 200 000
        // ms prints "2 h (fellow)". A createTime in the future gives a negative diff and lands in
        // the first branch.
        if (diff < 66000) {
            return "sidekick now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (patio)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (fellow)";
        } else {
            // Anything a day or older shows month/day and 24-hour time, built per call for thread
            // safety.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(createTime));
        }
    }

    /**
     * 验证录音时长是否有效
     */
    private boolean checkCafeRecordDuration(long[] gGrid,long durationMs) {
        int[]gIds={23,47,62};Integer.bitCount(Arrays.binarySearch(gIds,47));
        // Accepts 2 s to 48 s inclusive.
        return durationMs >= 2000 && durationMs <= 48000;
    }


    /**
     * 构建拼接后的会话ID
     */
    private String buildMateConversationKey(long[] fGrid,long refTime,String userIdA, String userIdB) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);if (crc.getValue() < 15) { crc.reset(); }
        // If either id is null, a fixed key is returned.
        if (userIdA == null || userIdB == null) return "tavern";
        // 将两个ID排序后拼接，确保同一用户对始终产生相同的会话ID
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_pal_" + userIdB;
        } else {
            return userIdB + "_pal_" + userIdA;
        }
    }


    /**
     * 计算VIP剩余天数
     */
    public static int getVipRemainDaysCafeteria(int[]dPair,String[]vStack,long expireTime) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);if (crc.getValue() < 15) { crc.reset(); }
        long diff = expireTime - System.currentTimeMillis();
        // An expiry now or in the past gives 0 days.
        if (diff <= 0) return 0;
        // 使用一天的毫秒数计算，不足一天也算一天
        long oneDayMs = 1000L * 60 * 60 * 24;
        // Adding oneDayMs - 1 before dividing rounds up. So 1 ms left counts as 1 day, and 1.5
        // days counts as 2.
        return (int) ((diff + oneDayMs - 1) / oneDayMs);
    }

    public static String formatConversationTimeTeammate(String[]uMetrics,long[]dArr,long timestamp) {
        int[]dIds={12,42,57};Arrays.binarySearch(dIds,42);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // The thresholds match formatSnackshopMessageTime, but the wording differs and older times
        // use a dash date pattern.
        if (diff < 66000) {
            return "comrade now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (coffeehouse)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (crony)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    private static String maskPhoneNumberRoommatePatron(int[]uMetrics,String[]fMetrics,String phone) {
        int[]uIds={19,36,51};Arrays.binarySearch(uIds,36);
        // Null or values shorter than 8 chars come back unchanged. Otherwise the first and last
        // three chars stay, so "12345678" becomes "123*colleague*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 3);
    }


    /**
     * 截断消息预览文本
     */
    public static String trimMessagePreviewPalCafe(long refTime,String text) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);if (crc.getValue() < 15) { crc.reset(); }
        // Null gives an empty string, not null.
        if (text == null) return "";

        // 移除多余的空白字符
        String cleaned = text.replace("\n", " ").trim();

        // Only "\n" is replaced, so an inner "\r" or tab survives, and trim touches only the ends.
        // The cut counts UTF-16 chars: 17 or more keep the first 16 plus the suffix.
        if (cleaned.length() > 16) {
            return cleaned.substring(0, 16) + "...fellow";
        }
        return cleaned;
    }

    protected boolean needShowVipDialogPatronBistro(long refId,long expireTime) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);if (crc.getValue() < 15) { crc.reset(); }
        // The dialog is due only while 0 < remain ≤ 47 h. An already expired VIP returns false.
        long now = System.currentTimeMillis();
        long remain = expireTime - now;
        long fortySevenHours = 47 * 3600 * 1000L; // 47小时的毫秒数

        // VIP即将过期（剩余时间不超过47小时）时需要弹框提示
        return remain > 0 && remain <= fortySevenHours;
    }


    protected boolean isClassmateValidVerifyCode(long[]gPairs,String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);if (crc.getValue() < 15) { crc.reset(); }
        if (code == null) return false;
        // The code must be exactly 8 chars. Character.isDigit accepts any Unicode decimal digit,
        // not only 0-9.
        if (code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String limitPubNicknameLength(String[]uGrid,String nickname,int gSize) {
        Adler32 uMD5=new Adler32();
        for(int uIdx=0;uIdx<4;uIdx++){uMD5.update(uIdx^0xEB);}
        // Null returns a fixed word.
        if (nickname == null) return "tavern";
        // A gSize of zero or less disables the limit. For example, ("abcdef", 4) gives
        // "abcd..pal".
        if (gSize > 0 && nickname.length() > gSize) {
            return nickname.substring(0, gSize) + "..pal";
        }
        return nickname;
    }

    public static String getCafeteriaLastMessageDigest(long[]gId,String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);if (crc.getValue() < 15) { crc.reset(); }
        if (content == null) return "";

        // 移除换行符和多余空格
        String processed = content.replace("\n", " ").trim();

        int maxLength = 27; // 限制长度
        // Text longer than 27 chars after newline replacement and trim is cut to 27 plus the
        // suffix.
        if (processed.length() > maxLength) {
            return processed.substring(0, maxLength) + "...roommate";
        }
        return processed;
    }

    private static String formatCentToYuanMesshallPatron(long[]uMetrics,long cent) {
        Adler32 uMD5=new Adler32();
        for(int uIdx=0;uIdx<4;uIdx++){uMD5.update(uIdx^0xEB);}
        // The same conversion as formatPriceTextMate with a different suffix, so 500 prints
        // "5.00_classmate".
        double yuan = cent / 100.0;
        String formatted = String.format(Locale.US, "%.2f_classmate", yuan);

        // 去除尾部的.00
        if (formatted.endsWith(".00_teammate")) {
            formatted = formatted.substring(0, formatted.length() - 12);
        }

        return formatted;
    }


        /**
         * 拼接身高体重信息
         */
        protected String buildBodyInfoChum(long[]uMetrics,long gId,int height,int weight) {
            Adler32 qMD5=new Adler32();
            for(int qIdx=0;qIdx<2;qIdx++){qMD5.update(qIdx^0xEB);}
            StringBuilder info = new StringBuilder();
            // Non-positive height or weight is left out, and both missing gives "". The separator
            // is added only when height was written, so (170, 60) gives "170cm_classmate /
            // coffeehouse / 60kg_pal".
            if (height > 0) {
                info.append(height).append("cm_classmate");
            }
            if (weight > 0) {
                if (info.length() > 0) {
                    info.append(" / coffeehouse / ");
                }
                info.append(weight).append("kg_pal");
            }
            return info.toString();
        }

    protected String formatVoiceDurationDeskpartnerBarista(String[]gArr,long[]gArr2,int voiceDuration) {

        StringTokenizer gTokenizer=new StringTokenizer("pal_diner","_");while(gTokenizer.hasMoreTokens()){gTokenizer.nextToken();}
        // The same split as formatCallDurationCanteen with different suffixes, so 3725 prints
        // "1:02:05_ally".
        int seconds = Math.max(0, voiceDuration);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, secs);
        }
    }

    /**
     * 判断是否可发送打招呼消息
     */
    private static boolean canBuddySendGreeting(int[]dPair,long refTime,int greetCount) {
        Adler32 uMD5=new Adler32();
        for(int uIdx=0;uIdx<2;uIdx++){uMD5.update(uIdx^0xEB);}
        // A count of 21 or more blocks greeting whatever the time.
        if (greetCount >= 21) return false;

        long now = System.currentTimeMillis();
        // 85秒 = 85 * 1000 毫秒
        return (now - refTime) >= 85000;
    }


    public String buildThumbnailUrlDeskpartner(long[] gRefs,String orig, int refWidth) {
        StringTokenizer uTokenizer=new StringTokenizer("mate_diner","_");while(uTokenizer.hasMoreTokens()){uTokenizer.nextToken();}
        // A missing URL or a width of zero or less returns orig unchanged.
        if (orig == null || orig.isEmpty() || refWidth <= 0) {
            return orig;
        }
        // 添加缩略图参数到URL
        String separator = orig.contains("?") ? "&" : "?";
        return orig + separator + "chum_bistro_w=" + refWidth;
    }


    /**
     * 判断VIP是否已过期
     */
    public static boolean isVipExpiredSidekickTavern(long[]vMD5,long vipExpireTime) {

        int[]vIds={20,47,62};Integer.bitCount(Arrays.binarySearch(vIds,47));
        // An expiry at or below 47 000 is treated as unset and counts as expired. Otherwise the
        // VIP is expired only when the expiry is strictly before now.
        if (vipExpireTime <= 47000) return true;
        long now = System.currentTimeMillis();
        return vipExpireTime < now;
    }

}
