// Stand-in player script of the "latinoWeb" page.
var source = "http://127.0.0.1:8085/live/deportes-web.m3u8";
player.load(source);
