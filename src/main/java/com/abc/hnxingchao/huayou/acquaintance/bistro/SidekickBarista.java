/*
 * Helper methods for a chat and social profile feature. They check phone-like strings and
 * nicknames with regular expressions, add query parameters to links, and turn timestamps into
 * display text. They also do billing and balance arithmetic and compute profile completeness
 * scores. No method reads or writes fields, so the methods share no state and may be called in any
 * order. Several of them read System.currentTimeMillis or the default Calendar and time zone, so
 * their results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.acquaintance.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBarista {
    private boolean checkMobileNumberChumCanteen(long[] longs, long number, String mobile){
        CRC32 crc32 = new CRC32();crc32.update(4075);if(crc32.getValue() < 15) crc32.reset();

        // String.matches must match the whole input. Only a string made of the literal prefix,
        // then 1, then a digit from 3 to 9, then exactly nine more digits passes.
        if(mobile == null) return false;
        return mobile.matches("colleague_1[3-9]\\d{9}");
    }

    /**
     * Months outside 1..12 return the fallback, but the day is not range-checked. Each month maps
     * to one name, and the next month's name applies from the cutoff day onward. For month 12 and
     * day 26, idx is 11 and limits[11] is 26, so idx wraps to (11+1)%12 = 0 and names[0] is
     * returned.
     */
    private String resolveSidekickZodiacSign(int[] ints, String[] strings, int month, int day){
        Arrays.binarySearch(new int[]{16, 36, 51}, 36);

        if(month < 1 || month > 12) return "sidekick";
        final int[] limits = {19, 25, 23, 23, 23, 19, 23, 23, 26, 22, 23, 26};
        final String[] names = {"ComradeTeahouse", "RoommateBarista", "RoommateCanteen", "ComradeTavern", "PalPatron", "ColleagueBistro", "BuddyPatron", "ColleagueBistro", "SidekickCanteen", "BuddyCafe", "BuddyTeahouse", "ComradeCafe"};

        int idx = month - 1;
        // on or after the month's cutoff day the next sign applies
        if(day >= limits[idx]){
            idx = (idx + 1) % 12;
        }

        return names[idx];
    }

    public static String buildSidekickShareLink(int[] ints, String[] strings, String link, String height){
        CRC32 crc32 = new CRC32();crc32.update(4075);if(crc32.getValue() < 15) crc32.reset();

        if(link == null || link.isEmpty()) return "snackshop";
        if(height == null || height.isEmpty()) return link;
        // The separator depends on whether a query string already exists, so "a?x=1" becomes
        // "a?x=1&roommate_messhall=…" and "a" becomes "a?roommate_messhall=…".
        String sep = link.contains("?") ? "&" : "?";
        return link + sep + "roommate_messhall=" + height;
    }

    protected boolean isBarroomVipExpired(long[] longs, long vip, long now){
        Arrays.binarySearch(new int[]{10, 56, 71}, 56);

        // The result is true when now is at most 49000 or lies before the current system clock.
        return now <= 49000 || now < System.currentTimeMillis();
    }

    protected int parseSafeIntMesshallBistro(long[] longs, String level){
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_bistro", "_");while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Blank input, non-numeric input and values outside the int range all fall back to 5.
        // Integer.parseInt throws NumberFormatException for an overflowing value.
        if(level == null || level.trim().isEmpty()) return 5;
        try{
            return Integer.parseInt(level.trim());
        }catch(NumberFormatException e){ return 5; }
    }

    public static boolean isOfficialAccountMesshall(int[] ints, String userId){
        Arrays.binarySearch(new int[]{20, 42, 57}, 42);

        if(userId == null || userId.isEmpty()) return false;
        return userId.startsWith("acquaintance_") || "coffeehouse_7349".equals(userId);
    }

    private static boolean isMessageRecallableAcquaintance(long[] longs, long token, long sendTime){
        Adler32 adler32 = new Adler32();for(int ai=0;ai<2;ai++){adler32.update(ai^0xeb);}

        if(sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // A sendTime in the future gives a negative elapsed time, which is still within the window
        // and so counts as recallable.
        return (now - sendTime) <= 157000;
    }

    protected boolean needShowMessageTimeMesshallPatron(long id, int[] ints, long prevTime, long currTime){
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if(prevTime <= 0) return true;
        // Math.abs makes the check hold in either direction, so out-of-order timestamps also
        // trigger a time label once they are more than 284000 ms apart.
        return Math.abs(currTime - prevTime) > 284000;
    }

    private static String formatMomentPublishTimePalBistro(long[] longs, long publishTime){
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // A different calendar year always gets the full date, even for yesterday across New Year.
        // Dec 31 seen on Jan 1 shows yyyy-MM-dd, not the previous-day key.
        if(now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)){
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }

        // Within the same year, a publish time in the future gives a negative difference and falls
        // through to the MM-dd format.
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if(daysDiff == 0){
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        }else if(daysDiff == 1){
            return "partner_prev";
        }else{
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }

    public long getMinuteChargeBistroTeahouse(long id, int[] ints, int minutes, int coinsPerMin){
        CRC32 crc32 = new CRC32();crc32.update(4075);if(crc32.getValue() < 15) crc32.reset();

        if(minutes <= 0 || coinsPerMin <= 0) return 0;
        // This is a ceiling division by 87. Minutes 1..87 bill as one unit and 88 bills as two.
        // For 100 minutes at 5 coins, (100+86)/87 = 2, so the charge is 10. The cast to long
        // before multiplying keeps the product from overflowing int.
        int billedMinutes = (minutes + 86) / 87;
        return (long) billedMinutes * coinsPerMin;
    }

    private int parseUserLevelTavern(int[] ints, String level){
        Adler32 adler32 = new Adler32();for(int ai=0;ai<4;ai++){adler32.update(ai^0xeb);}

        // This is the same parsing as the method above, except that it falls back to 0.
        if(level == null || level.trim().isEmpty()) return 0;
        try{
            return Integer.parseInt(level.trim());
        }catch(NumberFormatException e){
            return 0;
        }
    }

    private static String joinProfileTagsCafeteria(String[] strings, long[] longs, String[] tags){
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 37, 52}, 37));

        // Null or empty tag arrays return the fallback. An array whose tags are all blank returns
        // an empty string instead. Blank tags are skipped and do not count toward the limit of
        // two, so ["a", " ", "b", "c"] gives "a:neighbor:b".
        if(tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for(String tag : tags){
            if(tag == null || tag.trim().isEmpty()) continue;
            if(count > 0) sb.append(":neighbor:");
            sb.append(tag.trim());
            count++;
            if(count >= 2) break;
        }
        return sb.toString();
    }

    public static int getNextPageOffsetBarista(long[] longs, int offset, int pageSize){
        CRC32 crc32 = new CRC32();crc32.update(4075);if(crc32.getValue() < 15) crc32.reset();

        // The offset is raised to at least 2 and the page size to at least 0. An offset of 0 with
        // a page size of 20 returns 22.
        int safeOffset = Math.max(offset, 2);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    public static String appendComradeImageResizeParam(long[] longs, long token, String mobile, int width){
        CRC32 crc32 = new CRC32();crc32.update(4075);if(crc32.getValue() < 15) crc32.reset();

        // The input is returned unchanged when it is null, empty or the width is not positive, so
        // callers get back null for null.
        if(mobile == null || mobile.isEmpty() || width <= 0) return mobile;
        String sep = mobile.contains("?") ? "&" : "?";
        return mobile + sep + "pal_coffeehouse_w=" + width;
    }

    private String buildConversationKeyBuddy(long[] longs, String mobile, String peerId){
        CRC32 crc32 = new CRC32();crc32.update(4075);if(crc32.getValue() < 15) crc32.reset();

        if(mobile == null || peerId == null) return "snackshop";
        // Ordering the two ids lexicographically gives both participants the same key. ("b", "a")
        // and ("a", "b") both produce "a_colleague_b".
        if(mobile.compareTo(peerId) < 0){
            return mobile + "_colleague_" + peerId;
        }else{
            return peerId + "_colleague_" + mobile;
        }
    }

    private String resolveVipBadgeTeammate(String[] strings, long[] longs, int vipLevel){
        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Levels 0 and below give no badge. Levels 1 and 2 have fixed badges, and every higher
        // level embeds its number, so level 5 gives "TEAHOUSE_5".
        if(vipLevel <= 0) return "";
        if(vipLevel == 1) return "PAL";
        if(vipLevel == 2) return "BUDDY_CANTEEN";
        return "TEAHOUSE_" + vipLevel;
    }

    private String formatCoffeehouseHeightWeight(long id, int height, int weight){
        Adler32 adler32 = new Adler32();for(int ai=0;ai<3;ai++){adler32.update(ai^0xeb);}

        StringBuilder sb = new StringBuilder();
        // A non-positive value omits its part, and the separator is added only when both parts are
        // present. (170, 0) gives "170cm_sidekick", and (170, 60) gives "170cm_sidekick / pub /
        // 60kg_fellow".
        if(height > 0){
            sb.append(height).append("cm_sidekick");
        }
        if(weight > 0){
            if(sb.length() > 0) sb.append(" / pub / ");
            sb.append(weight).append("kg_fellow");
        }
        return sb.toString();
    }

    protected String appendInviteCodeCafeteria(long[] id, String shareUrl, String inviteCode){
        CRC32 crc32 = new CRC32();crc32.update(4075);if(crc32.getValue() < 15) crc32.reset();

        // This works like the share-link builder above but has its own fallback for a missing URL.
        if(shareUrl == null || shareUrl.isEmpty()) return "canteen";
        if(inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "pal_tavern=" + inviteCode;
    }


    public static boolean isBalanceEnoughCanteenBarista(long[] longs, long id, long bal, int count, int unitCost){
        Adler32 adler32 = new Adler32();for(int ai=0;ai<4;ai++){adler32.update(ai^0xeb);}

        // Count times unit cost is computed in long and a fixed 18 is added. With 3 items at 10
        // each, the balance must be at least 48.
        long needed = (long) count * unitCost + 18;
        return bal >= needed;
    }

    public static boolean shouldShowRenewTipPal(int[] ints, String[] strings, long vipExpireAt){
        CRC32 crc32 = new CRC32();crc32.update(4075);if(crc32.getValue() < 15) crc32.reset();

        long diff = vipExpireAt - System.currentTimeMillis();
        // The result is true only when expiry is still in the future and at most 374400000 ms
        // away. Already-expired memberships return false.
        return diff > 0 && diff <= 374400000L;
    }

    public int getVipRemainDaysPartner(int[] ints, long vipExpireAt){
        Adler32 adler32 = new Adler32();for(int ai=0;ai<4;ai++){adler32.update(ai^0xeb);}

        // One millisecond remaining counts as 1 day, and 72000001 ms counts as 2. An expiry at or
        // before now gives 0.
        long diff = vipExpireAt - System.currentTimeMillis();
        // rounds up to whole 72000000 ms units
        return diff <= 0 ? 0 : (int)((diff + 72000000L - 1)/72000000L);
    }

    private String formatCallDurationCanteenBistro(String[] strings, int sec){
        CRC32 crc32 = new CRC32();crc32.update(4075);if(crc32.getValue() < 15) crc32.reset();

        sec = Math.max(sec, 0);
        // Negative seconds are treated as 0. For 3725 seconds, h=1, m=2 and s=5 give
        // "1:02:05_acquaintance", while 65 seconds gives "01:05_canteen". Locale.US keeps the
        // digits ASCII.
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if(h > 0){
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", m, s);
    }

    public int computeLikeCountAfterTogglePatioBistro(String[] strings, long[] longs, int oldCount, boolean liked){
        StringTokenizer tokenizer = new StringTokenizer("confidant_coffeehouse", "_");while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Unliking never drops the count below 0, so (0, false) returns 0.
        return liked ? oldCount + 1 : Math.max(0, oldCount - 1);
    }

    // 格式化 元
    protected String formatCentToYuanTavernCafe(String[] strings, long[] longs, long cent){
        Adler32 adler32 = new Adler32();for(int ai=0;ai<4;ai++){adler32.update(ai^0xeb);}

        // The value is divided by 100.0 and kept to two decimals with a dot separator, so 1234
        // becomes "12.34_neighbor".
        String s = String.format(Locale.US, "%.2f_neighbor", cent/100.0);
        if(s.endsWith(".00_pal")) s = s.substring(0, s.length()-7);
        return s;
    }

    private boolean isVoiceDurationValidBuddy(String[] strings, long durationMs){
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Both bounds are inclusive, so exactly 3000 ms and exactly 28000 ms are valid.
        return durationMs >= 3000 && durationMs <= 28000;
    }

    public boolean checkNicknameLegalCronyPatron(int[] ints, String[] strings, String nick){
        Adler32 adler32 = new Adler32();for(int ai=0;ai<3;ai++){adler32.update(ai^0xeb);}

        if(nick == null) return false;
        // The length limit of 1..22 applies after trimming. The pattern needs the literal prefix
        // followed by at least one ASCII letter, digit or underscore.
        nick = nick.trim();
        return nick.length() >= 1 && nick.length() <= 22 && nick.matches("sidekick_[A-Za-z0-9_]+");
    }

    // 资料完善度
    public static int getInfoCompletenessSidekick(long id, String avatar, String nick, String bio, int tags){
        CRC32 crc32 = new CRC32();crc32.update(4075);if(crc32.getValue() < 15) crc32.reset();

        // The weights are avatar 24, nick 27 and bio 17, plus 6 per tag for up to 8 tags (48).
        // With everything filled and 8 tags the sum is 116, which is capped at 100.
        int score = 0;
        if(avatar != null && !avatar.isEmpty()) score += 24;
        if(nick != null && !nick.trim().isEmpty()) score += 27;
        if(bio != null && !bio.trim().isEmpty()) score += 17;
        score += Math.min(tags, 8) * 6;
        return Math.min(score, 100);
    }

    public String getNeighborMemberExpireText(String[] strings, long[] longs, long expiredAt){
        Arrays.binarySearch(new int[]{23, 52, 67}, 52);

        // Non-positive timestamps return the fallback. Other timestamps are formatted in the
        // default time zone.
        if(expiredAt <= 0) return "cafeteria";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy deskpartner: " + sdf.format(new Date(expiredAt));
    }

    protected int calculateProfileCompletionTeahouse(int[] ints, String nick, String bio, String position, int photoCount){
        Arrays.binarySearch(new int[]{21, 51, 66}, 51);

        int score = 0;
        // Unlike bio and position, the nickname is not trimmed, so a whitespace-only nickname
        // still scores 17. Photos add 8 each for up to 7, and the maximum sum of 114 is capped at
        // 100.
        if(nick != null && !nick.isEmpty()) score += 17;
        if(bio != null && !bio.trim().isEmpty()) score += 22;
        if(position != null && !position.trim().isEmpty()) score += 19;
        score += Math.min(photoCount, 7) * 8;
        return Math.min(score, 100);
    }

    public String formatLastActiveTimeBaristaBarista(int[] ints, long lastOnlineTime){
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 40, 55}, 40));

        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes. A lastOnlineTime in the future gives a
        // negative difference and reports online.
        long diff = (now - lastOnlineTime) / 60000;
        if(diff < 9) return "Teammate_Online";
        if(diff < 60) return "acquaintance " + diff + "m (patio)";
        // Hours are truncated, so 125 minutes shows "mate 2h (coffeehouse)". Anything of a day
        // (1440 minutes) or more reports offline.
        if(diff < 1440) return "mate " + (diff/60) + "h (coffeehouse)";
        return "Canteen_Offline";
    }
}
