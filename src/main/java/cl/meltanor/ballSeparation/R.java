package cl.meltanor.ballSeparation;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int azul=0x7f070000;
        public static final int rojo=0x7f070001;
    }
    public static final class drawable {
        public static final int ball_separation=0x7f020000;
        public static final int ball_separation_ls=0x7f020001;
        public static final int boton_azul=0x7f020002;
        public static final int boton_azul_100=0x7f020003;
        public static final int boton_azul_pressed_100=0x7f020004;
        public static final int boton_continue=0x7f020005;
        public static final int boton_fb=0x7f020006;
        public static final int boton_info=0x7f020007;
        public static final int boton_market=0x7f020008;
        public static final int boton_rojo_100=0x7f020009;
        public static final int boton_rojo_50=0x7f02000a;
        public static final int boton_rojo_pressed_100=0x7f02000b;
        public static final int boton_salir=0x7f02000c;
        public static final int clock_16=0x7f02000d;
        public static final int continue_48=0x7f02000e;
        public static final int continue_48_pressed=0x7f02000f;
        public static final int facebook=0x7f020010;
        public static final int facebook_icon=0x7f020011;
        public static final int facebook_pressed=0x7f020012;
        public static final int fondo_info=0x7f020013;
        public static final int fondo_info_300=0x7f020014;
        public static final int fondo_invertido=0x7f020015;
        public static final int gear_48=0x7f020016;
        public static final int icon=0x7f020017;
        public static final int info=0x7f020018;
        public static final int info_pressed=0x7f020019;
        public static final int market=0x7f02001a;
        public static final int market_pressed=0x7f02001b;
        public static final int salir=0x7f02001c;
        public static final int salir_pressed=0x7f02001d;
        public static final int sonido_off_48=0x7f02001e;
        public static final int sonido_on_48=0x7f02001f;
    }
    public static final class id {
        public static final int adView=0x7f080006;
        public static final int config=0x7f080009;
        public static final int continuar=0x7f080002;
        public static final int continuarBtnDialogo=0x7f080015;
        public static final int continuarBtnDialogoTxt=0x7f080018;
        public static final int cronometro=0x7f080010;
        public static final int facebook=0x7f08000a;
        public static final int infoBtn=0x7f080007;
        public static final int infoDialog=0x7f080003;
        public static final int inicioLayout=0x7f080005;
        public static final int jugarBtn=0x7f08000e;
        public static final int market=0x7f080004;
        public static final int menuLayout=0x7f080013;
        public static final int nivelCompletado=0x7f080000;
        public static final int nivelTxt=0x7f080012;
        public static final int pauseTxt=0x7f080014;
        public static final int relativeLayout=0x7f08000f;
        public static final int relojImg=0x7f080011;
        public static final int salirBtn=0x7f080008;
        public static final int salirBtnDialogo=0x7f080017;
        public static final int salirBtnDialogoTxt=0x7f08001a;
        public static final int sonidoBtnDialogo=0x7f080016;
        public static final int sonidoBtnDialogoTxt=0x7f080019;
        public static final int startBtn=0x7f08001b;
        public static final int tabla=0x7f08000b;
        public static final int tablaPuntajes=0x7f08000c;
        public static final int tablaTiempos=0x7f08000d;
        public static final int tiempoEnDialog=0x7f080001;
    }
    public static final class layout {
        public static final int avanza_dialog=0x7f030000;
        public static final int info_dialog=0x7f030001;
        public static final int inicio=0x7f030002;
        public static final int jugar=0x7f030003;
        public static final int menu_dialog=0x7f030004;
        public static final int start_dialog=0x7f030005;
    }
    public static final class raw {
        public static final int destination=0x7f040000;
    }
    public static final class string {
        public static final int adMobId=0x7f060000;
        public static final int app_name=0x7f060001;
        public static final int autor=0x7f060006;
        public static final int comenzar=0x7f06000b;
        public static final int continuar=0x7f06000e;
        public static final int facebookShare=0x7f060008;
        public static final int instrucciones=0x7f06000a;
        public static final int jugar=0x7f060002;
        public static final int marketUrl=0x7f060007;
        public static final int mejoresPuntajes=0x7f060003;
        public static final int nivel=0x7f060004;
        public static final int nivelAlcanzado=0x7f06000c;
        public static final int off=0x7f060010;
        public static final int on=0x7f06000f;
        public static final int pause=0x7f06000d;
        public static final int salir=0x7f060011;
        public static final int salirSeguro=0x7f060009;
        public static final int tiempo=0x7f060005;
    }
    public static final class style {
        public static final int FullHeightDialog=0x7f050000;
        public static final int tablaPuntajes=0x7f050002;
        public static final int textoPanel=0x7f050001;
    }
}
