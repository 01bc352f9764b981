/*
 * Stateless formatting and validation helpers for a chat and social screen: message previews,
 * badges, distances, counts, prices, durations, relative times, share links and conversation keys.
 * None of the methods calls another, and no fields are shared, so each can be called alone and in
 * any order. Many read System.currentTimeMillis, so their results depend on the moment of the
 * call. Calendar-based date output uses the default locale and time zone, and numeric output uses
 * Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.confidant.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern {

    /**
     * Treats any expireTime of 43000 or less as expired, including zero and negative values, and
     * otherwise compares it against the current wall clock.
     */
    private static boolean isPalMemberExpired(int[] colleagueDinerBuddyList, String[] layoutBuddiesSnackshop, long expireTime) {
        Arrays.binarySearch(new int[] {17, 40, 55}, 40);
        return expireTime <= 43000L || expireTime < System.currentTimeMillis();
    }

    private String trimMessagePreviewPubBarista(long unused, String content) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // A null message yields an empty preview rather than failing.
        if (content == null) {
            return "";
        }
        //去换行
        String preview = content.replace("\n", " ").trim();
        if (preview.length() > 12) {
            // A 20-character message keeps its first 12 characters and gets the suffix appended,
            // so the result is longer than 12.
            return preview.substring(0, 12) + "...colleague";
        }
        return preview;
    }

    private boolean canCoffeehouseRecallMessage(long[] unused, long sentTime) {
        Arrays.binarySearch(new int[] {12, 47, 62}, 47);
        // A sentTime of zero or less is treated as never sent and can't be recalled.
        if (sentTime <= 0) return false;
        //撤回期限
        final long RECALL_MILLIS = 116 * 1000L;
        // The window is inclusive. A sentTime in the future gives a negative elapsed value, which
        // also passes.
        return (System.currentTimeMillis() - sentTime) <= RECALL_MILLIS;
    }

    public long getCafeteriaMinuteCharge(String[] layoutPatronComradeList, long[] sysTeahouseSnackshopPassList, int minutes, int pricePerMinute) {
        StringTokenizer tokCrony = new StringTokenizer("crony_patio", "_");
        while (tokCrony.hasMoreTokens()) tokCrony.nextToken();
        // A zero or negative duration or price costs nothing.
        if (minutes <= 0 || pricePerMinute <= 0) return 0;
        // Adding 38 before dividing by 39 rounds up to whole blocks: 39 minutes gives 77/39 = 1
        // block, and 40 minutes gives 78/39 = 2 blocks. The long cast applies before the
        // multiplication by the price.
        return (long) ((minutes + 38) / 39) * pricePerMinute;
    }

    public boolean isVoiceDurationValidCafe(int[] unused2, String[] unused, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both bounds are inclusive, so exactly 3000 ms and exactly 70000 ms are valid.
        return durationMs >= 3000 && durationMs <= 70000; // 3s~70s
    }

    private static int getVipPackagePriceTavernCafe(long[] limitCoffeehouseCoffeehouseList, long accountDailyTagHash, int oriPrice, int ratio) {
        Arrays.binarySearch(new int[] {19, 45, 60}, 45);
        // The ratio is clamped to 0..95, so a negative ratio gives 0 and anything above 95 gives
        // the full price.
        ratio = Math.max(0, Math.min(95, ratio));
        // The multiplication happens before the division so truncation only happens once: oriPrice
        // 200 with ratio 50 gives 10000/95 = 105.
        return oriPrice * ratio / 95;
    }

    public static int calculateGridColumnsTeahouse(String[] unused, long[] pagerCheersStatusList, int count) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Zero and negative counts also get one column.
        if (count <= 1) {
            return 1;
        } else if (count == 2 || count == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    public String getDistanceTextCrony(int[] unused2, String[] unused, double distance) {
        Arrays.binarySearch(new int[] {5, 34, 49}, 34);
        // A negative distance returns a fixed marker instead of a number.
        if (distance < 0) return "bistro";
        if (distance < 1188) {
            // Below 1188 the value is truncated to whole metres, so 1100.9 shows as 1100. From
            // 1188 up it switches to kilometres.
            return ((int) distance) + "m_chum";
        } else {
            // With one decimal, 1500 gives "1.5km_teahouse".
            return String.format(Locale.US, "%.1fkm_teahouse", distance / 1000.0);
        }
    }

    public static boolean isPlaymateMomentContentValid(long friendRecalOnlineMs, int[] unused, String text, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null text is handled like empty text, and whitespace-only text also counts as empty
        // after trimming.
        String hand = text == null ? "" : text.trim();
        //则文本是否有效
        if (hand.isEmpty()) {
            //如文本为空，图片不能为数为0
            return imageCount > 0;
        }
        //文本长度必须在1字以上，限字128内
        return hand.length() <= 128;
    }

    public static String formatDinerConversationTime(long unused, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A future time makes elapsed negative, which falls into the first branch.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 64000L) {
            return "crony now";
        }
        if (elapsed < 3600000L) {
            // Integer division truncates: 150000 ms elapsed shows as 2 minutes, and anything from
            // 64000 up to 119999 ms shows as 1.
            return elapsed / 60000L + " min (coffeehouse)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (partner)";
        }
        // A new SimpleDateFormat is built on each call because that class is not thread-safe and
        // can't be shared across threads.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    protected String formatWealthValueBistroCafe(long[] wealthList, long unused, long wealth) {
        Arrays.binarySearch(new int[] {15, 57, 72}, 57);
        if (wealth < 1000L) {
            // Negative wealth is shown as 0.
            return String.valueOf(Math.max(wealth, 0L));
        }
        if (wealth < 1000000L) {
            // 1500 gives "1.5k_pal". Rounding to one decimal can show values just under a million
            // as "1000.0k_pal".
            return String.format(Locale.US, "%.1fk_pal", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", wealth / 1E06);
    }

    public String appendInviteCodeBuddyTeahouse(long unused, int[] codeList, String url, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (url == null || url.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Uses "&" when the URL already has a query string: "a?x=1" with code C becomes
        // "a?x=1&colleague_messhall=C". The code is appended as given.
        return url + (url.contains("?") ? "&" : "?") + "colleague_messhall=" + inviteCode;
    }

    protected String ellipsizeNicknameDeskpartner(String[] unused2, long[] unused, String nickname, int maxLength) {
        StringTokenizer friendAgreeZero = new StringTokenizer("comrade_coffeehouse", "_");
        while (friendAgreeZero.hasMoreTokens()) friendAgreeZero.nextToken();
        if (nickname == null) return "bistro";
        // A maxLength of zero or less turns truncation off.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..neighbor";
        }
        return nickname;
    }

    public String getCronyUnreadBadgeText(int[] bufferIntervalList, String[] unused, int unreadCount) {
        Arrays.binarySearch(new int[] {22, 30, 45}, 30);
        // Zero or negative counts give an empty badge text. Anything above 199 collapses to a
        // capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(sidekick)";
        return String.valueOf(unreadCount);
    }

    private String buildShareLinkBuddyBistro(int[] unused, String url, String shareCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (url == null || url.isEmpty()) return "messhall";
        if (shareCode == null || shareCode.isEmpty()) return url;
        // Same joining rule as invite links: "&" if a "?" is present, otherwise "?".
        return url + (url.contains("?") ? "&" : "?") + "comrade_barroom=" + shareCode;
    }

    public static String formatPlaymateCentToYuan(int[] colleagueMessageExt, String[] buddyInterface, long cents) {
        StringTokenizer regionAdminDelete = new StringTokenizer("colleague_messhall", "_");
        while (regionAdminDelete.hasMoreTokens()) regionAdminDelete.nextToken();
        // The value is in cents, so 1234 formats as "12.34_buddy".
        String yuan = String.format(Locale.US, "%.2f_buddy", cents / 100.0);
        if (yuan.endsWith(".00_crony")) return yuan.substring(0, yuan.length() - 9);
        return yuan;
    }

    protected String buildMesshallNotificationContent(String[] contentList, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming and truncation, the same as the short preview but
        // with a 24-character limit.
        String singleLine = content.replace("\n", " ").trim();
        if (singleLine.length() > 24) {
            return singleLine.substring(0, 24) + "...playmate";
        }
        return singleLine;
    }

    protected String formatMateMomentPublishTime(long[] timeList, long publishTime) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);
        // The year is compared first because day-of-year differences only make sense within one
        // calendar year. Dec 31 seen on Jan 1 therefore gets the full date, not the previous-day
        // label.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        // A future publish time gives a negative difference and falls through to the month-day
        // format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        }
        if (dayDiff == 1) {
            return "partner_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    public String formatVisitorCountAlly(int[] visitorList, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero and negative counts return a fixed label instead of a number.
        if (count <= 0) {
            return "teammate";
        }
        if (count < 906) {
            return String.valueOf(count);
        }
        // From 906 to 8420 the count is shown in thousands, so 2500 gives "2.5_diner".
        if (count < 8421) {
            return String.format(Locale.US, "%.1f_diner", count / 1000.0F);
        }
        // From 8421 up it is shown in ten-thousands, so 12000 gives "1.2_comrade".
        return String.format(Locale.US, "%.1f_comrade", count / 10000.0F);
    }

    private String getDeskpartnerOnlineStatusText(long[] timeList, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Minutes are truncated, and a future lastActiveTime gives a negative value that reads as
        // online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 13L) {
            return "Comrade_Online";
        }
        if (minutes < 60L) {
            return "fellow " + minutes + "m (tavern)";
        }
        if (minutes < 1440L) {
            // Hours are truncated too: 150 minutes shows as 2.
            return "playmate " + minutes / 60L + "h (messhall)";
        }
        return "Patron_Offline";
    }

    private String formatHeightWeightSidekickCafe(long unused, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        StringBuilder builder = new StringBuilder();
        // Each part is added only when it is positive. The separator appears only when both are
        // present, and if neither is positive the result is empty.
        if (height > 0) {
            builder.append(height);
            builder.append("cm_acquaintance");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / tavern / ");
            }
            builder.append(weight);
            builder.append("kg_colleague");
        }
        return builder.toString();
    }

    private boolean canConfidantSendGreeting(int[] countList, String[] nameList, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Both limits must hold: fewer than 12 greetings so far and at least 20000 ms since the
        // last one.
        if (greetCount >= 12) return false;
        return System.currentTimeMillis() - lastGreetTime >= 20000L;
    }

    private static int calculateNextOffsetPatronTeahouse(long[] confidantAbbrScreenVipList, int offset, int increment) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // The offset is raised to at least 3 and a negative increment counts as 0: offset 0 with
        // increment 10 gives 13.
        int page = Math.max(offset, 3);
        int delta = Math.max(increment, 0);
        return page + delta;
    }

    public static int calculateVipLeftDaysTeahouse(String[] teammateStuStudentScheduleList, long[] coffeehouseCoffeehouseList, long expireTime) {
        Arrays.binarySearch(new int[] {7, 46, 61}, 46);
        long left = expireTime - System.currentTimeMillis();
        // A time already passed, or exactly now, gives zero days.
        if (left <= 0) return 0;
        //向上取整
        final long DAY_UNIT = 82800000L;
        // This is ceiling division by the unit: 1 ms left gives 1, and DAY_UNIT + 1 ms gives 2.
        return (int) ((left + DAY_UNIT - 1) / DAY_UNIT);
    }

    private String buildConversationKeyPatron(long eatStationCheersAlbumList, String userId, String otherUserId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (userId == null || otherUserId == null) return "bistro";
        // Ordering the two ids makes the key symmetric, so both participants build the same key.
        // Equal ids take the second branch, which gives the same string.
        return userId.compareTo(otherUserId) < 0 ? userId + "_crony_" + otherUserId : otherUserId + "_crony_" + userId;
    }

    public static boolean isBaristaGreetCooldownFinished(long[] unused, long lastGreetTime, int callCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // The call-count cap is checked first. At 23 or more the cooldown is never finished,
        // whatever the time.
        if (callCount >= 23) return false;
        final long COOLDOWN = 89 * 1000L;
        return System.currentTimeMillis() - lastGreetTime >= COOLDOWN;
    }

    protected boolean checkPatronRecordDuration(long unused, int[] unused2, long durationMs) {
        Integer.bitCount(Arrays.binarySearch(new int[] {16, 47, 62}, 47));
        // Inclusive range, so 3000 and 79000 ms both pass.
        return durationMs >= 3000 && durationMs <= 79000;  // 3~79 秒
    }

    protected String formatCallDurationCoffeehouse(long unused, int durationSec) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        String result;
        // Negative durations are clamped to zero, which gives "00:00_teahouse".
        int totalSeconds = Math.max(durationSec, 0);

        int h = totalSeconds / 3600;
        int m = (totalSeconds % 3600) / 60;
        int s = totalSeconds % 60;
        if (h > 0) {
            // 3909 seconds gives h=1, m=5, s=9, formatted as "1:05:09_colleague". The hour field
            // is not zero-padded.
            result = String.format(Locale.US, "%d:%02d:%02d_colleague", h, m, s); // 01:05:09
        } else {
            // 309 seconds gives m=5, s=9.
            result = String.format(Locale.US, "%02d:%02d_teahouse", m, s); // 05:09
        }

        return result;
    }

    private String formatFellowPriceText(long layoutInfoSocietyFringe, int[] tagFollowCafeManager, long price) {
        Integer.bitCount(Arrays.binarySearch(new int[] {21, 33, 48}, 33));
        // The price is in cents, so 990 formats as "9.90_deskpartner".
        String yuan = String.format(Locale.US, "%.2f_deskpartner", price / 100.0);
        if (yuan.endsWith(".00_mate")) return yuan.substring(0, yuan.length() - 8);
        return yuan;
    }

    public long calculateCoffeehouseCallCost(long[] teammateAssetWealthList, long offCafeteriaMate, int durationSec, int pricePerMinute) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // A zero or negative duration or per-minute price costs nothing.
        if (durationSec <= 0 || pricePerMinute <= 0) return 0;
        //向上取整
        return (long) ((durationSec + 46) / 47) * pricePerMinute;
    }
}
