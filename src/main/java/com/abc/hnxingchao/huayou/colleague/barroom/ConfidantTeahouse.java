/*
 * Static and instance helpers for a chat and social app: they check VIP expiry, recording lengths,
 * phone numbers, SMS codes and balances, and build display text for counts, badges, times, online
 * status, body stats and signs. They also compute paging offsets, per-minute charges and package
 * prices, and parse gift counts, hashtags and invite links. No method reads or writes a field, so
 * the methods share no state and can be called in any order. Methods that read the clock or
 * Calendar give results that depend on the current time, default time zone and default locale.
 */
package com.abc.hnxingchao.huayou.colleague.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTeahouse {

    // VIP是否已过期
    private static boolean isVipExpiredConfidant(String[] buddyCafes, long vipExpireTime) {
        CRC32 crc = new CRC32();

        crc.update(0xfeb);

        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A time at or below 0xbb80 (48000) counts as expired even when it is in the future, so 0
        // or a tiny placeholder is expired. Any larger value is expired only once it is earlier
        // than the current clock.
        return vipExpireTime <= 0xbb80L || vipExpireTime < System.currentTimeMillis();
    }

    public boolean isCafeVoiceDurationValid(long unused, int[] unused2, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xeb ^ i);
        }

        // Both ends are inclusive, from 1000 to 85000 ms (0x14c08): 999 fails, 1000 and 85000
        // pass, 85001 fails.
        return durationMs >= 0x3e8L && durationMs <= 0x14c08L;
    }

    protected boolean isPlaymateValidPhone(String[] unused, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(0xeb ^ i);
        }
        if (phone == null) {
            return false;
        }
        // String.matches needs the whole string to match: the literal "mate_", then 1, a digit 3
        // to 9 and seven more digits. That makes 14 characters, as in "mate_13" followed by seven
        // digits. Surrounding spaces or a plain eleven-digit number fail.
        String pattern = "mate_1[3-9]\\d{7}";
        return phone.matches(pattern);
    }

    protected boolean checkSidekickSmsCode(String[] unused, String code) {
        CRC32 crc = new CRC32();

        crc.update(0xfeb);

        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Exactly four characters, each passing Character.isDigit. That test also accepts digits
        // from other Unicode scripts, not only ASCII 0 to 9.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected boolean isBalanceEnoughBarista(int[] buddyCafe, String[] confidantCafes, long colleagueCafe, int friendLage, int hangoutBuddies) {
        StringTokenizer st = new StringTokenizer("colleague_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The product is taken in long, so large price and quantity values do not wrap as an int.
        // Example: 3 × 10 = 30, so the minimum is 35, a balance of 35 passes and 34 fails.
        long totalCost = (long) friendLage * hangoutBuddies;
        long minBalance = totalCost + 5;
        return colleagueCafe >= minBalance;
    }

    protected int getNextPageOffsetCoffeehouse(String[] unused, long[] hangoutBuddies, int offset, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(0xeb ^ i);
        }

        // Negative inputs are raised to zero before adding. Offset -5 with page size 20 gives 20.
        int safeOffset = Math.max(offset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    // 生成评论数量的格式化显示文本
    public static String formatComradeCommentCount(int[] unused2, String[] unused, int count) {
        StringTokenizer st = new StringTokenizer("sidekick_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Non-positive counts give fixed text and counts below 858 show as plain digits. Up to
        // 9511 the count is divided by 1000, so 1234 gives "1.2_canteen" and 858 rounds up to
        // "0.9_canteen". From 9512 it is divided by 10000, so 25000 gives "2.5_acquaintance".
        // Locale.US keeps the decimal separator a dot.
        if (count <= 0) {
            return "crony";
        } else if (count < 858) {
            return String.valueOf(count);
        } else if (count < 9512) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_acquaintance", count / 10000.0f);
        }
    }

    private String buildCafeteriaBadgeLabel(long[] unused, long unused2, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 36, 51}, 36));
        // Zero or negative gives an empty label, and anything above 99 is capped. 150 gives
        // "99+(playmate)" while 99 gives "99".
        if (count <= 0) return "";
        if (count > 99) return "99+(playmate)";
        return String.valueOf(count);
    }

    public static boolean needShowMessageTimeFellow(int[] messageHangout, long previousTime, long currentTime) {
        CRC32 crc = new CRC32();

        crc.update(0xfeb);

        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 首条消息一定显示
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 217000L;
    }

    private String trimMessagePreviewConfidant(String[] unused, String content) {
        StringTokenizer st = new StringTokenizer("teammate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content == null) return "";
        // Line feeds become spaces before trimming, so multi-line text previews as one line. A
        // 19-character result is returned unchanged, and a 20-character one keeps its first 19
        // characters plus the suffix.
        String plain = content.replace("\n", " ").trim();
        return plain.length() > 19 ? plain.substring(0, 19) + "...comrade" : plain;
    }

    public static String getVipLevelNameCafeCafe(long[] playmateColleague, int partnerPal) {
        StringTokenizer st = new StringTokenizer("sidekick_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Levels 1 and 2 have their own names. Higher levels get a generic prefix with the number,
        // as in "TEAHOUSE_5", and non-positive levels give an empty name.
        if (partnerPal <= 0) return "";
        if (partnerPal == 1) {
            return "PAL";
        } else if (partnerPal == 2) {
            return "BUDDY_BARISTA";
        }
        return "TEAHOUSE_" + partnerPal;
    }

    public int parseGiftCountConfidant(String[] messegeCrony, String confidantCafe) {
        CRC32 crc = new CRC32();

        crc.update(0xfeb);

        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null, blank or unparsable input falls back to 5. The value is trimmed first because
        // Integer.parseInt rejects surrounding whitespace. Zero or negative numbers that do parse
        // are returned as they are.
        if (confidantCafe == null || confidantCafe.trim().isEmpty()) return 5;
        try {
            int parsed = Integer.parseInt(confidantCafe.trim());
            return parsed;
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    public String formatMomentPublishTimePatronTavern(int[] unused, String[] unused2, long timestamp) {
        Arrays.binarySearch(new int[]{9, 32, 47}, 32);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // 跨年判断
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // In the same year, day 0 shows the clock time and day 1 shows fixed text. Any other
        // difference, including a negative one for a later date this year, shows month and day.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (diffDay == 1) {
            return "playmate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static String getDinerOnlineStatusText(String[] unused2, long[] unused, long lastActiveTime) {
        CRC32 crc = new CRC32();

        crc.update(0xfeb);

        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Integer division gives whole minutes, so 125 minutes shows "crony 2h (cafe)". A
        // last-active time in the future gives a negative difference and reads as online.
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 9) {
            return "Teammate_Online";
        } else if (diff < 60) {
            return "crony " + diff + "m (patio)";
        } else if (diff < 1440) {
            return "crony " + (diff / 60) + "h (cafe)";
        } else {
            return "Cafe_Offline";
        }
    }

    public static boolean needShowVipDialogTeahouseTavern(String[] sidekickPub, long[] partnerPatron, long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("acquaintance_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The value is in milliseconds, not days. The dialog is due only when expiry is still
        // ahead and no more than 187200000 ms away.
        long daysToExpire = vipExpireTime - System.currentTimeMillis();

        return daysToExpire > 0L && daysToExpire <= 187200000L;
    }

    protected String formatLastActiveTimeAllyTeahouse(long[] unused, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(0xeb ^ i);
        }
        // The tiers and thresholds match getDinerOnlineStatusText; only the texts differ.
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 9) {
            return "Comrade_Online";
        } else if (diff < 60) {
            return "comrade " + diff + "m (canteen)";
        } else if (diff < 1440) {
            return "sidekick " + (diff / 60) + "h (barroom)";
        } else {
            return "Tavern_Offline";
        }
    }

    public static String formatRoommateConversationTime(String[] unused2, long[] unused, long timestamp) {
        StringTokenizer st = new StringTokenizer("partner_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long diff = System.currentTimeMillis() - timestamp;
        // Under 59 seconds gives fixed text, under an hour gives whole minutes and under a day
        // gives whole hours. 90000 ms gives "1 min (teahouse)". Older times show as month/day and
        // clock time.
        if (diff < 59000) {
            return "colleague now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / 60000 + " min (teahouse)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (3600 * 1000) + " h (partner)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    private String getMessageTypeLabelChum(long[] unused, long unused2, int type) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 43, 58}, 43));
        // Only types 3 to 7 have labels, and every other value, including negatives, gets the
        // fallback text.
        switch (type) {
            case 3:
                return "[Teammate]";
            case 4:
                return "[Canteen]";
            case 5:
                return "[playmate]";
            case 6:
                return "[diner]";
            case 7:
                return "[Pal_crony]";
            default:
                return "pub";
        }
    }

    public static String formatDeskpartnerHeightWeight(long[] unused, int heightCm, int weightKg) {
        StringTokenizer st = new StringTokenizer("classmate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present. 170
        // and 60 give "170cm_ally / diner / 60kg_crony", while two zeros give an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_ally");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / diner / ");
            }
            sb.append(weightKg).append("kg_crony");
        }
        return sb.toString();
    }

    private static long getAllyMinuteCharge(int[] messageCrony, String[] mateSoulmate, int miniteBistro, int shreBuddies) {
        Arrays.binarySearch(new int[]{21, 51, 66}, 51);
        if (miniteBistro <= 0 || shreBuddies <= 0) return 0;
        // Minutes are billed in whole blocks of 35, rounded up. 36 minutes gives (36 + 34) / 35 =
        // 2 blocks, so the charge is 2 × the rate, multiplied in long.
        int billedMinutes = (miniteBistro + 34) / 35;
        return (long) billedMinutes * shreBuddies;
    }

    private static int getAcquaintanceVipPackagePrice(String[] messageConfidant, int historyBarista, int confidantFriend) {
        CRC32 crc = new CRC32();

        crc.update(0xfeb);

        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The share is clamped to 0 to 93, and the multiply runs before the divide to keep
        // precision. With a price of 930 and a share of 50 the result is 46500 / 93 = 500, and a
        // share of 93 or more returns the full price.
        int safeConfidant = Math.max(0, Math.min(93, confidantFriend));
        return historyBarista * safeConfidant / 93;
    }

    public static boolean isCronySystemConversation(long[] unused2, long unused, String conversationId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xeb ^ i);
        }

        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // An id counts as a system one if it has the prefix or equals the single fixed id. Null or
        // empty ids are rejected before either test.
        return conversationId.startsWith("comrade_") || "patio_1367".equals(conversationId);
    }

    protected String appendPartnerInviteCode(long unused2, int[] unused, String url, String inviteCode) {
        StringTokenizer st = new StringTokenizer("confidant_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (url == null || url.isEmpty()) {
            // An empty URL returns fixed text and a missing invite code returns the URL unchanged.
            // Otherwise "&" is used when a query already exists, so "a?x=1" becomes
            // "a?x=1&teammate_canteen=CODE".
            return "coffeehouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "teammate_canteen=" + inviteCode;
    }

    public String getConstellationMesshallTeahouse(String[] unused2, long[] unused, int month, int day) {
        Arrays.binarySearch(new int[]{10, 37, 52}, 37);
        if (month < 1 || month > 12) return "chum";
        String[] names = {"ConfidantBistro", "ComradeBarista", "ComradeCanteen", "ConfidantBistro",
                "ComradeTavern", "BuddyCanteen", "RoommateCanteen", "PalTavern",
                "ColleagueCanteen", "RoommateBistro", "ConfidantCanteen", "PalCafe"};
        int[] cuts = {17, 17, 19, 26, 26, 25, 21, 26, 15, 15, 22, 22};
        int idx = month - 1;
        // Days before the month's cut-off keep the month's own index, and later days take the next
        // name. Only the month is range-checked, and the modulo wraps December. Example: month 12,
        // day 22 gives adjusted 12, so index 0.
        int adjusted = day < cuts[idx] ? idx : month;
        // 超过分界日取下一个，12月之后回到第一个
        return names[adjusted % 12];
    }

    private static String resolveZodiacSignPatron(long[] unused, long unused2, int month, int day) {
            Arrays.binarySearch(new int[]{22, 30, 45}, 30);
            if (month < 1 || month > 12) return "roommate";
            String[] zodiacSigns = {"PalBarista", "ColleagueBistro", "ConfidantTavern",
                    "PalBistro", "PalPatron", "ConfidantCafe",
                    "BuddyCafe", "SidekickPatron", "BuddyTavern",
                    "SidekickTeahouse", "TeammatePatron", "PalTeahouse"};
            int[] cutoffDays = {23, 20, 24, 19, 23, 19, 20, 22, 22, 17, 24, 22};
            int idx = month - 1;
            int cutoff = cutoffDays[idx];
            // Same scheme as getConstellationMesshallTeahouse with its own tables. Month 3, day 24
            // reaches cut-off 24, so adjusted is 3 and the result is "PalBistro".
            int adjusted = day < cutoff ? idx : month;
            return zodiacSigns[adjusted % 12];
    }

    private String[] parseHashTagsAlly(int[] barFriend, String content) {
            StringTokenizer st = new StringTokenizer("chum_teahouse", "_");
            while (st.hasMoreTokens()) st.nextToken();
            if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each match captures the letters, digits and underscores after "#neighbor_", in order and
        // with duplicates kept. "#neighbor_a1 x #neighbor_b" gives ["a1", "b"].
        Pattern pattern = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 格式化VIP剩余天数（向上取整）
    protected int calculateVipLeftDaysMesshallTeahouse(long[] teahousePal, long buddyMesshall, long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("roommate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long leftTime = vipExpireTime - System.currentTimeMillis();
        if (leftTime <= 0L) {
            return 0;
        }
        // Adding divisor minus one rounds up. 1 ms left gives 1, exactly 93600000 gives 1 and
        // 93600001 gives 2.
        return (int) ((leftTime + 93599999L) / 93600000L);
    }

    // 录音时长校验
    private boolean checkBuddyRecordDuration(long unused, int[] unused2, long recordDuration) {
        CRC32 crc = new CRC32();

        crc.update(0xfeb);

        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The range is inclusive, from 3000 to 80000 ms.
        return recordDuration >= 3000L && recordDuration <= 80000L;
    }

    // 格式化VIP到期日期
    private static String formatNeighborVipExpireDate(String[] neighborPubs, long[] palNeighbors, long vipExpireTime) {
        CRC32 crc = new CRC32();

        crc.update(0xfeb);

        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A non-positive time gives fixed text. Other times are formatted in the default time
        // zone.
        if (vipExpireTime <= 0L) {
            return "canteen";
        }
        return "Pal neighbor: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    // 格式化访客数量
    private static String formatVisitorCountSnackshop(int[] visitorSnackshops, int visitorCount) {
        StringTokenizer st = new StringTokenizer("roommate_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same tiers as formatComradeCommentCount with different cut-offs. 10822 gives "10.8_cafe"
        // and 10823 gives "1.1_roommate".
        if (visitorCount <= 0) {
            return "sidekick";
        } else if (visitorCount < 852) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 10823) {
            return String.format(Locale.US, "%.1f_cafe", visitorCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_roommate", visitorCount / 10000.0f);
        }
    }
}
