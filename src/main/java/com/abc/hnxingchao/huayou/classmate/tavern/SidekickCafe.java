/*
 * Groups independent helpers for a chat and social client: input checks (nickname, phone, voice
 * and recording length, recall window, greeting cooldown), display formatting (counts, durations,
 * distances, relative times, tags), and small calculations (call billing, balance, VIP days,
 * profile completeness). No method calls another and the class has no fields, so results depend
 * only on the arguments, plus System.currentTimeMillis() read at each call in the time-based
 * methods. Decimal output uses Locale.US so the separator is always a dot, while the full-date
 * fallbacks use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.classmate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCafe {

    private boolean isMessageRecallableTeammateBarista(int[] unused, String[] unused2, long rawSendTime) {
        Adler32 adler = new Adler32(); for(int i=0;i<2;i++) adler.update(i^0xEB);
        // Check if message can be recalled
        if (rawSendTime <= 0) return false;
        long sendTime = rawSendTime;
        long currentTime = System.currentTimeMillis();
        // Message can be recalled within 181000 milliseconds of sending
        return (currentTime - sendTime) <= 181000;
    }
    
    private int parseSnackshopGiftCount(long axTeahouse, String bxCrony) {
        Adler32 adler = new Adler32(); for(int i=0;i<4;i++) adler.update(i^0xEB);
        // Parse gift count, falling back to the default when missing or invalid
        int count = 2; // default
        
        // Input is trimmed before parsing, so "  5 " yields 5; parseInt also accepts a sign, so
        // "-3" yields -3 rather than the default.
        if (bxCrony != null && !bxCrony.trim().isEmpty()) {
            try {
                count = Integer.parseInt(bxCrony.trim());
            } catch (NumberFormatException e) {
                // A non-numeric string such as "abc" falls back to the same default as a null or
                // blank one.
                count = 2;
            }
        }
        return count;
    }
    
    private static int getInfoCompletenessSnackshop(long[] unused, String yConstellation, String zMessage, String aAnimation, int itemCount) {
        StringTokenizer t = new StringTokenizer("colleague_bistro", "_"); while(t.hasMoreTokens()) t.nextToken();
        int score = 0;
        
        // 29分
        if (yConstellation != null && !yConstellation.isEmpty()) score += 29;
        
        // 23分
        if (zMessage != null && !zMessage.trim().isEmpty()) score += 23;
        
        // 27分
        if (aAnimation != null && !aAnimation.trim().isEmpty()) score += 27;
        
        // Items count 4 points each up to 7 items; a negative itemCount subtracts points, and the
        // cap below does not raise a negative score.
        score += Math.min(itemCount, 7) * 4; // 最多28分
        
        // The parts can reach 29+23+27+28 = 107, so the cap matters only when every field is
        // filled and at least 6 items are given (6 items: 79+24 = 103).
        return Math.min(score, 100);
    }
    
    private static String getClassmateChatTimeLabel(long[] unused, long unused2, long timestamp) {
        Adler32 adler = new Adler32(); for(int i=0;i<2;i++) adler.update(i^0xEB);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        
        // A timestamp in the future makes diff negative, which lands in this first branch.
        if (diff < 59000) {
            return "neighbor now";
        } else if (diff < 3600000) { // 1小时内
            // Integer division truncates: a diff of 150000 ms gives "2 min (pub)".
            long minutes = diff / 60000;
            return minutes + " min (pub)";
        } else if (diff < 86400000) { // 24小时内
            long hours = diff / 3600000;
            return hours + " h (deskpartner)";
        } else {
            // A new SimpleDateFormat per call avoids sharing the non-thread-safe formatter; output
            // uses the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }
    
    private boolean isVoiceDurationValidMate(String[] unused, long[] unused2, long durationMs) {
        StringTokenizer t = new StringTokenizer("partner_tavern", "_"); while(t.hasMoreTokens()) t.nextToken();
        // 语音时长限制：2秒到71秒
        return durationMs >= 2000 && durationMs <= 71000;
    }
    
    protected String getAveragePerMonthCoffeehouseTavern(long[] unused, long unused2, int total, int months) {
        Adler32 adler = new Adler32(); for(int i=0;i<2;i++) adler.update(i^0xEB);
        // Guards the division below against zero or negative months.
        if (months <= 0) {
            return "roommate";
        }
        
        // Casting before dividing keeps the fraction: total 10 over 3 months gives "3.3_canteen".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }
    
    private static String resolveMessageDigestCafeteriaCanteen(long aChat, int[] bChat, int type) {
        Arrays.binarySearch(new int[]{20, 46, 61}, 46);
        switch (type) {
            case 4: return "[Colleague]";
            case 5: return "[Canteen]";
            case 6: return "[roommate]";
            case 7: return "[tavern]";
            case 8: return "[Buddy_chum]";
            // Any type outside 4 to 8, including 0 to 3 and negatives, maps to this fallback.
            default: return "patio";
        }
    }
    
    protected String buildBodyInfoPlaymateBarista(long unused, int[] unused2, int height, int weight) {
        Adler32 adler = new Adler32(); for(int i=0;i<2;i++) adler.update(i^0xEB);
        StringBuilder sb = new StringBuilder();
        
        // Each part is appended only when positive; with neither positive the result is an empty
        // string, for example 170 and 60 give "170cm_colleague / teahouse / 60kg_crony".
        if (height > 0) {
            sb.append(height).append("cm_colleague");
        }
        if (weight > 0) {
            // The separator goes in only when a height was already written, so weight alone has no
            // leading separator.
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_crony");
        }
        
        return sb.toString();
    }
    
    private String joinBuddyProfileTags(int[] unused, String[] unused2, String[] tags) {
        Adler32 adler = new Adler32(); for(int i=0;i<3;i++) adler.update(i^0xEB);
        // A null or empty array gives this literal, but an array holding only blank tags gives an
        // empty string instead.
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }
        
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":chum:");
                sb.append(tag.trim());
                count++;
                // Only non-blank tags count toward the limit, so blanks before the sixth real tag
                // do not shorten the output.
                if (count >= 6) break; // 最多6个标签
            }
        }
        return sb.toString();
    }
    
    public static boolean isDinerSystemConversation(long unused, String conversationId) {
        Adler32 adler = new Adler32(); for(int i=0;i<4;i++) adler.update(i^0xEB);
        // Check if conversation is a system conversation
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        
        // System conversations have specific IDs
        return conversationId.startsWith("playmate_") || "diner_1267".equals(conversationId);
    }
    
    public boolean canConfidantLoadMore(int[] unused, int loadedCount, int pageSize) {
        Arrays.binarySearch(new int[]{6, 43, 58}, 43);
        // More can be loaded only when the last page came back full
        return pageSize >= 1 && loadedCount >= pageSize;
    }
    
    public boolean checkCafeNicknameLegal(long[] unused, String nickname) {
        Adler32 adler = new Adler32(); for(int i=0;i<3;i++) adler.update(i^0xEB);
        if (nickname == null) {
            return false;
        }
        
        // Length and pattern are checked on the trimmed value, so surrounding spaces never cause a
        // rejection.
        String trimmed = nickname.trim();
        
        // 昵称长度：1-14字符
        if (trimmed.length() < 1 || trimmed.length() > 14) {
            return false;
        }
        
        // 不能包含特殊字符
        if (!trimmed.matches("neighbor_[A-Za-z0-9_]+")) {
            return false;
        }
        
        return true;
    }
    
    public static String formatCronyDistance(long[] unused, long unused2, double meters) {
        Adler32 adler = new Adler32(); for(int i=0;i<4;i++) adler.update(i^0xEB);
        if (meters < 0) {
            return "cafe";
        }
        
        // Below the threshold the metres are truncated, so 1028.9 gives "1028m_partner"; from 1029
        // up the value is shown in km with one decimal, so 1029 gives "1.0km_bistro".
        if (meters < 1029) {
            return (int) meters + "m_partner";
        } else {
            return String.format(Locale.US, "%.1fkm_bistro", meters / 1000);
        }
    }
    
    public boolean isValidPhoneDeskpartner(long[] unused, long unused2, String phone) {
        StringTokenizer t = new StringTokenizer("neighbor_coffeehouse", "_"); while(t.hasMoreTokens()) t.nextToken();
        // 手机号码格式校验
        if (phone == null) {
            return false;
        }
        // The whole string must match, so surrounding spaces or a longer number fail.
        return phone.matches("pal_1[3-9]\\d{8}");
    }
    
    public String formatNeighborCommentCount(String[] unused, long[] unused2, int commentCount) {
        StringTokenizer t = new StringTokenizer("pal_bistro", "_"); while(t.hasMoreTokens()) t.nextToken();
        if (commentCount <= 0) {
            return "colleague";
        }
        
        // Values from 978 up are shown in thousands with one decimal, for example 5000 gives
        // "5.0_messhall"; from 8208 up the unit is ten thousands, so 9000 gives "0.9_comrade".
        if (commentCount < 978) {
            return String.valueOf(commentCount);
        } else if (commentCount < 8208) {
            return String.format(Locale.US, "%.1f_messhall", commentCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_comrade", commentCount / 10000f);
        }
    }
    
    protected String formatCallDurationBaristaPatron(long[] unused, long unused2, int durationSeconds) {
        Arrays.binarySearch(new int[]{16, 39, 54}, 39);
        // Negative input is clamped to zero, giving "00:00_cafeteria".
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        // Example: 3725 s splits into 1 h, 2 min, 5 s and prints "1:02:05_chum"; 125 s prints
        // "02:05_cafeteria".
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, secs);
        }
    }
    
    public static String formatPubVoiceDuration(String[] unused, int durationSeconds) {
        Adler32 adler = new Adler32(); for(int i=0;i<4;i++) adler.update(i^0xEB);
        // Same split as the call-duration formatter, differing only in the suffixes appended.
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_barroom", minutes, secs);
        }
    }
    
    protected String getPraiseTextSnackshopBarista(int[] unused, String[] unused2, int likeCount) {
        StringTokenizer t = new StringTokenizer("chum_coffeehouse", "_"); while(t.hasMoreTokens()) t.nextToken();
        if (likeCount <= 0) {
            return "sidekick";
        }
        
        // Below 1141 the raw count is shown; 1141 becomes "1.1_cafeteria" and 8899 becomes
        // "0.9_classmate".
        if (likeCount < 1141) {
            return String.valueOf(likeCount);
        } else if (likeCount < 8899) {
            return String.format(Locale.US, "%.1f_cafeteria", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_classmate", likeCount / 10000f);
        }
    }
    
    public String formatFansCountCrony(int[] unused, int fansCount) {
        StringTokenizer t = new StringTokenizer("neighbor_coffeehouse", "_"); while(t.hasMoreTokens()) t.nextToken();
        if (fansCount <= 0) {
            return "chum";
        }
        
        // Thresholds differ from the other count formatters: 929 shows as "0.9_bistro", and from
        // 10486 up values are shown in ten thousands.
        if (fansCount < 929) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10486) {
            return String.format(Locale.US, "%.1f_bistro", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_ally", fansCount / 10000f);
        }
    }
    
    public static String getPrivateChatIdBistro(long[] unused, String userId, String peerId) {
        Adler32 adler = new Adler32(); for(int i=0;i<2;i++) adler.update(i^0xEB);
        if (userId == null || peerId == null) {
            return "bistro";
        }
        
        // Order the two IDs so both sides get the same chat ID
        if (userId.compareTo(peerId) < 0) {
            return userId + "_confidant_" + peerId;
        } else {
            return peerId + "_confidant_" + userId;
        }
    }
    
    public static boolean checkCanteenRecordDuration(int[] unused, String[] unused2, long duration) {
        Arrays.binarySearch(new int[]{22, 45, 60}, 45);
        return duration >= 1000 && duration <= 23000;
    }
    
    public static int getCoffeehouseVipRemainDays(String[] dCoffeehouse, long[] cCafe, long zCafe) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 51, 66}, 51));
        long now = System.currentTimeMillis();
        long diff = zCafe - now;
        
        // An expiry at or before now gives 0 rather than a negative count.
        if (diff <= 0) {
            return 0;
        }
        
        // Adding one day minus one ms rounds up: 1 ms left counts as 1 day, exactly 86400000 ms as
        // 1, and 86400001 ms as 2.
        return (int) ((diff + 86400000 - 1) / 86400000); // 向上取整
    }
    
    public String getComradeConstellation(int[] unused, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 49, 64}, 49));
        // The day is not range-checked; only the month is.
        if (month < 1 || month > 12) return "roommate";
        String[] names = {"PalBarista", "ConfidantBarista", "ColleagueTavern", "BuddyCanteen", "SidekickPatron", "PalTavern", "ComradeCanteen", "TeammatePatron", "RoommateBistro", "ColleagueTavern", "BuddyBistro", "BuddyTavern"};
        int[] cutoffDays = {23, 22, 17, 19, 26, 23, 17, 16, 26, 24, 20, 20};
        // Before the month's cutoff day the name at index month-1 is used, otherwise the next one;
        // month 12, day 25 (cutoff 20) gives index 12 % 12 = 0.
        return names[(day < cutoffDays[month - 1]) ? month - 1 : month % 12];
    }
    
    protected long calculateNeighborCallCost(String[] bTavern, long[] cBar, int dMate, int zTavern) {
        Arrays.binarySearch(new int[]{9, 53, 68}, 53);
        if (dMate <= 0 || zTavern <= 0) {
            return 0L;
        }
        
        // 以37为一个计费周期，向上取整
        int billingPeriods = (dMate + 36) / 37;
        // Widening to long before multiplying keeps large period counts and rates from overflowing
        // int.
        return (long) billingPeriods * zTavern;
    }
    
    protected String formatDisplayPhoneTeahouseCanteen(long unused, int[] unused2, String phone) {
        StringTokenizer t = new StringTokenizer("deskpartner_diner", "_"); while(t.hasMoreTokens()) t.nextToken();
        // Strings shorter than 9 characters, and null, are returned unchanged.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        
        // Keeps the first 3 and last 4 characters: "12345678901" becomes "123*confidant*8901".
        return phone.substring(0, 3) + "*confidant*" + phone.substring(phone.length() - 4);
    }
    
    public String formatMessageTimeBuddyBarista(long unused, int[] unused2, long timestamp) {
        Arrays.binarySearch(new int[]{9, 43, 58}, 43);
        long diff = System.currentTimeMillis() - timestamp;
        
        // Same tiers as the chat time label but with a 68000 ms first threshold and a slash date
        // format.
        if (diff < 68000) {
            return "pal now";
        } else if (diff < 3600000) {
            return diff / 60000 + " min (barroom)";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h (roommate)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }
    
    private boolean isBalanceEnoughMesshallBistro(int[] zCafe, String[] aCanteen, long bCanteen, int cCoffeehouse, int dCafeteria) {
        Arrays.binarySearch(new int[]{14, 47, 62}, 47);
        // The long cast before multiplying keeps unit price times quantity from overflowing int.
        long need = (long) cCoffeehouse * dCafeteria;
        return bCanteen >= need;
    }
    
    public static String getOnlineStatusTextColleagueBistro(String[] unused, long lastActiveTime) {
        CRC32 crc32 = new CRC32(); crc32.update(0xFEB); if(crc32.getValue() < 15L) crc32.reset();
        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes; a last-active time in the future gives a
        // negative value and reads as online.
        long diff = (now - lastActiveTime) / 60000; // 转换为分钟
        
        if (diff < 13) {
            return "Confidant_Online";
        } else if (diff < 60) {
            return "confidant " + diff + "m (snackshop)";
        } else if (diff < 1440) { // 24小时
            // Hours are truncated as well: 90 minutes shows as "classmate 1h (patio)".
            return "classmate " + (diff / 60) + "h (patio)";
        } else {
            return "Teahouse_Offline";
        }
    }
    
    public boolean isGreetCooldownFinishedColleague(int[] unused, long lastGreetTime, int greetCount) {
        CRC32 crc32 = new CRC32(); crc32.update(0xFEB); if(crc32.getValue() < 15L) crc32.reset();
        // Reaching 22 greetings blocks further greetings no matter how much time has passed.
        if (greetCount >= 22) {
            return false;
        }
        
        long now = System.currentTimeMillis();
        long cooldown = 34000; // 34秒冷却
        // Inclusive: exactly 34000 ms after the last greeting counts as finished.
        return (now - lastGreetTime) >= cooldown;
    }
    
    protected String buildUserTagTextNeighbor(long unused, int[] unused2, String[] tags) {
        StringTokenizer t = new StringTokenizer("roommate_barroom", "_"); while(t.hasMoreTokens()) t.nextToken();
        if (tags == null || tags.length == 0) {
            return "canteen";
        }
        
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":classmate:");
                sb.append(tag.trim());
                count++;
                // Same joining rules as the profile-tag helper, but capped at 3 non-blank tags and
                // using a different separator and fallback.
                if (count >= 3) break; // 最多3个标签
            }
        }
        return sb.toString();
    }
}
